/*
 * Routes a task failure to one of five static handlers chosen by code. Codes 0 and 1 go to the
 * connectivity watcher's check and retry handlers, codes 2 and 3 go to FirebaseTaskManager's
 * update and create handlers, and any other code goes to the polling runnable.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrivio.me.util.ConnectivityWatcher$start$listener$1;
import com.belrivio.me.util.FirebaseTaskManager;
import com.belrivio.me.util.FirebaseTaskManager$listenToTaskUpdates$pollingRunnable$1;

public final class FailureCallback2 implements OnFailureListener {
    public final int code;

    public FailureCallback2(int i) {
        this.code = i;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (code) {
            case 0:
                ConnectivityWatcher$start$listener$1.onCheckFailure(e);
                return;
            case 1:
                ConnectivityWatcher$start$listener$1.onRetryFailure(e);
                return;
            case 2:
                FirebaseTaskManager.onUpdateFailure(e);
                return;
            case 3:
                FirebaseTaskManager.onCreateFailure(e);
                return;
            // Any code above 3 or below 0 ends up here.
            default:
                FirebaseTaskManager$listenToTaskUpdates$pollingRunnable$1.onPollFailure(e);
                return;
        }
    }
}
