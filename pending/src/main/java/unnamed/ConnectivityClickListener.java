/*
 * Forwards each click, together with the stored watcher and reference, to one of two static
 * handlers, picked by the mode fixed at construction.
 */
package unnamed;

import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.belrivio.me.util.ConnectivityWatcher;
import com.belrivio.me.util.ConnectivityWatcher$start$listener$1;

public final class ConnectivityClickListener implements View.OnClickListener {
    public final int mode;
    public final ConnectivityWatcher watcher;
    public final DatabaseReference reference;

    public ConnectivityClickListener(ConnectivityWatcher watcher, DatabaseReference reference, int mode) {
        this.mode = mode;
        this.watcher = watcher;
        this.reference = reference;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        DatabaseReference reference = this.reference;
        ConnectivityWatcher watcher = this.watcher;
        // Mode 0 runs onPostBindContinueClick, and every other value, for example 1 or -1, runs
        // onShowContinueClick, so only zero selects the post-bind handler.
        if(mode != 0) {
            ConnectivityWatcher$start$listener$1.onShowContinueClick(watcher, reference, view);
            return;
        }

        ConnectivityWatcher$start$listener$1.onPostBindContinueClick(watcher, reference, view);
    }
}
