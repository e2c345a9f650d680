/*
 * One RxJava consumer serves both outcomes of the network time read: the kind fixed at
 * construction decides which HttpClient handler gets the value, always with the same callback.
 */
package unnamed;

import com.belrivio.me.model.http.HttpCallback;
import com.belrivio.me.model.http.HttpClient;

import io.reactivex.functions.Consumer;

/**
 * Handles the network time read: kind 0 gets the time, kind 1 the error.
 */
public final class NetTimeConsumer implements Consumer<Object> {
    private final HttpCallback.NetTimeCallback callback;
    private final int kind;

    public NetTimeConsumer(HttpCallback.NetTimeCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Kind 0 casts the value to Long; every other kind casts it to Throwable, so the value
        // must match the kind the consumer was built with.
        if (kind == 0) {
            HttpClient.onNetTimeSuccess(callback, (Long) value);
        } else {
            HttpClient.onNetTimeFailure(callback, (Throwable) value);
        }
    }
}
