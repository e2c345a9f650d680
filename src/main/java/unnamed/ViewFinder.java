/*
 * Looks up a view by id below a root view, and the four public names all run the same search.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewFinder {
    /**
     * Searches only the root's direct children, in index order, each through View.findViewById,
     * which checks the child and its descendants. The root itself is never matched, and a root
     * that is not a ViewGroup gives null.
     */
    public static View findViewByIdRecursive(int id, View rootView) {
        if (rootView instanceof ViewGroup) {
            int count = ((ViewGroup) rootView).getChildCount();
            for (int i = 0; i < count; i++) {
                View v = ((ViewGroup) rootView).getChildAt(i);
                View result = v.findViewById(id);
                if (result != null)
                    return result;
            }
        }
        return null;
    }

    public static View findChildViewById(int id, View rootView) {
        return findViewByIdRecursive(id, rootView);
    }

    public static View findById(int id, View rootView) {
        return findViewByIdRecursive(id, rootView);
    }

    public static View find(int id, View rootView) {
        return findViewByIdRecursive(id, rootView);
    }
}
