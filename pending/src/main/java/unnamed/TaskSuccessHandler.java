/*
 * Success listener that either completes taskSource with the raw result or, for kind 0, passes the
 * result as a Map to FirestoreClient.d together with taskSource.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.core.FirestoreClient;

import java.util.Map;

// Forwards a successful task result, chosen by kind
public final class TaskSuccessHandler implements OnSuccessListener {

    public final int kind;

    public final TaskCompletionSource taskSource;

    public TaskSuccessHandler(int i, TaskCompletionSource taskCompletionSource) {
        this.kind = i;
        this.taskSource = taskCompletionSource;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Kind 0 casts the result, so a non-Map value throws ClassCastException. Any other kind
        // sets the result directly, and TaskCompletionSource.setResult throws if the task is
        // already complete.
        switch (this.kind) {
            case 0:
                FirestoreClient.d(this.taskSource, (Map) obj);
                return;
            default:
                this.taskSource.setResult(obj);
                return;
        }
    }
}
