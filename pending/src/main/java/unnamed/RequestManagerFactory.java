/*
 * Builds a RequestManager from Glide, a Lifecycle, a tree node and a Context.
 */
package unnamed;

import android.content.Context;

public interface RequestManagerFactory {
    RequestManager create(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context);
}
