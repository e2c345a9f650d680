/*
 * Routes a snapshot event to one of two static handlers, chosen by a fixed kind number. The
 * handler receives the stored target, the listener, the snapshot and any error.
 */
package unnamed;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.core.ViewSnapshot;

public final class SnapshotListenerAdapter implements EventListener {
    public final int kind;
    public final Object target;
    public final EventListener listener;

    public SnapshotListenerAdapter(Object target, EventListener listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void onEvent(Object value, FirebaseFirestoreException error) {
        switch (this.kind) {
            // Kind 0 needs a DocumentReference target, and every other kind is treated as a Query,
            // so a mismatched target fails with ClassCastException.
            case 0:
                DocumentReference.c((DocumentReference) this.target, this.listener, (ViewSnapshot) value, error);
                return;

            default:
                Query.c((Query) this.target, this.listener, (ViewSnapshot) value, error);
                return;
        }
    }
}
