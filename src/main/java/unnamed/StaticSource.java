package unnamed;

import com.belrivio.me.model.http.HttpClient;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * A Single's source that takes no arguments: kind 18 reads the ad config document, kind 19 the
 * network time.
 */
public final class StaticSource implements SingleOnSubscribe<Object> {
    private final int kind;

    public StaticSource(int kind) {
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        // Any kind other than 18 reads the network time. The emitter is handed on, so HttpClient
        // has to end the Single with a success or an error.
        if (kind == 18) {
            HttpClient.fetchAdConfig(emitter);
        } else {
            HttpClient.fetchNetTime(emitter);
        }
    }
}
