/*
 * Operator that subscribes a buffered, serialized subscriber to the source for each observer,
 * unless the scalar shortcut already serves that observer.
 */
package unnamed;

public final class BufferedObservable extends AbstractOperator {
    public final int bufferSize;

    public BufferedObservable(ObservableSource source, int i) {
        super(source);
        // The buffer size has a floor of 8, so 3 becomes 8 and 16 stays 16.
        this.bufferSize = Math.max(8, i);
    }

    @Override
    public final void subscribeActual(Observer observer) {
        MapFunction mapper = CoroutineKt.DEFAULT_MAPPER;
        Upstream upstream = this.source;
        // A true result means the observer was handled there, so returning skips a second
        // subscription to the source.
        if (CoroutineScopeKt.trySubscribeScalar(upstream, observer, mapper)) {
            return;
        }
        SerializedObserver serializedObserver = new SerializedObserver(observer);
        upstream.subscribe(new BufferedSubscriber(serializedObserver, this.bufferSize));
    }
}
