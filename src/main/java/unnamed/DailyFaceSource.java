/*
 * Adapts a read of one nested document into a Single source, run again on each subscription.
 */
package unnamed;

import com.belrivio.me.model.http.HttpClient;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Reads the daily horoscope document collection/document/subCollection/subDocument for a Single.
 */
public final class DailyFaceSource implements SingleOnSubscribe<Object> {
    private final String collection;
    private final String document;
    private final String subCollection;
    private final String subDocument;

    public DailyFaceSource(String collection, String document, String subCollection, String subDocument) {
        this.collection = collection;
        this.document = document;
        this.subCollection = subCollection;
        this.subDocument = subDocument;
    }

    @Override
    public void subscribe(SingleEmitter<Object> emitter) {
        // The four path parts are passed in order with the emitter. The Single ends only when
        // fetchNestedDocument signals that emitter with a result or an error.
        HttpClient.fetchNestedDocument(collection, document, subCollection, subDocument, emitter);
    }
}
