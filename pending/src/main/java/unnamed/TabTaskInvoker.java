/*
 * One-argument callback that forwards to one of three static OldHDFragmentTab handlers, casting
 * the argument to the type that handler takes.
 */
package unnamed;

import com.belrivio.me.ui.oldhd.OldHDFragmentTab;
import com.belrivio.me.util.Task;

public final class TabTaskInvoker implements BooleanCallback {
    public final int kind;
    public final OldHDFragmentTab tab;

    public TabTaskInvoker(OldHDFragmentTab tab, int i) {
        this.kind = i;
        this.tab = tab;
    }


    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        OldHDFragmentTab tab = this.tab;
        // Kind 0 expects a Task, 1 an Integer, and any other kind a String; the handler's result
        // is returned as is.
        switch (i) {
            case 0:
                return OldHDFragmentTab.onTaskUpdate(tab, (Task) p0);
            case 1:
                return OldHDFragmentTab.handleShareClick(tab, (Integer) p0);
            default:
                return OldHDFragmentTab.createTaskFromUpload(tab, (String) p0);

        }
    }

}
