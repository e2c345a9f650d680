/*
 * Passes the outcome of one daily horoscope lookup to HttpClient. The same class serves as the
 * success consumer (kind 0) and the error consumer (any other kind), carrying the request's index,
 * callback, time and name unchanged.
 */
package unnamed;

import com.belrivio.me.model.http.HttpCallback;
import com.belrivio.me.model.http.HttpClient;
import com.google.firebase.firestore.DocumentSnapshot;

import io.reactivex.functions.Consumer;

/**
 * Handles a daily horoscope lookup: kind 0 gets the snapshot, kind 1 the error.
 */
public final class DailyFaceConsumer implements Consumer<Object> {
    private final HttpClient client;
    private final int index;
    private final HttpCallback.dailyFaceCallback callback;
    private final long timeMillis;
    private final String name;
    private final int kind;

    public DailyFaceConsumer(HttpClient client, int index, HttpCallback.dailyFaceCallback callback,
                             long timeMillis, String name, int kind) {
        this.client = client;
        this.index = index;
        this.callback = callback;
        this.timeMillis = timeMillis;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // The value is cast by kind: a DocumentSnapshot for kind 0, otherwise a Throwable. A value
        // of the wrong type throws ClassCastException.
        if (kind == 0) {
            HttpClient.onDailyFaceSnapshot(client, index, callback, timeMillis, name, (DocumentSnapshot) value);
        } else {
            HttpClient.onDailyFaceError(client, index, callback, timeMillis, name, (Throwable) value);
        }
    }
}
