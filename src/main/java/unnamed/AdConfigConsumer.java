/*
 * Routes the result of the ad-config read to HttpClient by the kind fixed at construction: kind 0
 * hands the value on as a Firestore snapshot, any other kind as a failure.
 */
package unnamed;

import com.belrivio.me.model.http.HttpCallback;
import com.belrivio.me.model.http.HttpClient;
import com.google.firebase.firestore.DocumentSnapshot;

import io.reactivex.functions.Consumer;

/**
 * Handles the ad config read: kind 0 gets the snapshot, kind 1 the error.
 */
public final class AdConfigConsumer implements Consumer<Object> {
    private final HttpCallback.adModCallback callback;
    private final int kind;

    public AdConfigConsumer(HttpCallback.adModCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // The value must match the kind, a DocumentSnapshot for 0 and a Throwable otherwise, or
        // the cast throws ClassCastException.
        if (kind == 0) {
            HttpClient.onAdConfigSnapshot(callback, (DocumentSnapshot) value);
        } else {
            HttpClient.onAdConfigFailure(callback, (Throwable) value);
        }
    }
}
