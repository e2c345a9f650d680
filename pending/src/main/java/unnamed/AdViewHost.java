/*
 * Contract for a host that owns a View and takes a bound target, a loading state, a drawable or
 * image, and a release call.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public interface AdViewHost extends AdHost {
    View getView();
    void bindTarget(Object target, WeakReference reference, boolean zoom);
    void setLoading(boolean loading);
    void setDrawable(Drawable drawable);
    void setImage();
    void release();
}
