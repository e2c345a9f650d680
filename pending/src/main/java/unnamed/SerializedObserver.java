/*
 * Serializes the signals of one upstream source so the downstream observer receives them one at a
 * time, even when several threads call in. A caller that finds emitting false claims it under the
 * lock and delivers directly; callers that arrive meanwhile append to pendingQueue instead, and
 * the emitting thread drains that queue after its own onNext. The volatile terminated flag is read
 * once without the lock to drop late signals cheaply, and again inside it to settle races. dispose
 * and isDisposed forward to the upstream handle stored by onSubscribe.
 */
package unnamed;

public final class SerializedObserver implements StreamObserver, DisposableHandle {
    public final StreamObserver downstream;
    public boolean emitting;
    public DisposableHandle upstream;
    public ChunkedQueue pendingQueue;
    public volatile boolean terminated;

    public SerializedObserver(StreamObserver observer) {
        this.downstream = observer;
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public final void onSubscribe(DisposableHandle handle) {
        // Only a handle accepted by DisposableChecks.validate is stored. Downstream then gets this
        // wrapper, so its dispose calls reach upstream.
        if (DisposableChecks.validate(this.upstream, handle)) {
            this.upstream = handle;
            this.downstream.onSubscribe(this);
        }
    }

    public final void drainQueue() {
        boolean finished;
        do {
            ChunkedQueue queue;
            // Taking the queue and nulling the field under the lock lets new signals start a fresh
            // queue while this batch is delivered outside the lock.
            synchronized (this) {
                queue = this.pendingQueue;
                finished = false;
                // With nothing left, emitting is released so the next caller delivers directly.
                if (queue == null) {
                    this.emitting = false;
                    return;
                }
                this.pendingQueue = null;
            }
            StreamObserver observer = this.downstream;
            Object[] chunk = (Object[]) queue.head;
            chunks:
            while (chunk != null) {
                int i = 0;
                while (true) {
                    // A chunk holds four values; a null slot, or reaching the fourth slot, moves
                    // on to the next chunk.
                    if (i < 4) {
                        Object obj = chunk[i];
                        if (obj != null) {
                            if (obj == EventMarker.COMPLETE) {
                                observer.onComplete();
                            } else {
                                if (!(obj instanceof ErrorMarker)) {
                                    observer.onNext(obj);
                                    i++;
                                    continue;
                                }
                                observer.onError(((ErrorMarker) obj).error);
                            }
                            // A terminal event ends draining for good and leaves emitting set. For
                            // example, a queue of a, b, COMPLETE yields onNext(a), onNext(b),
                            // onComplete and then returns.
                            finished = true;
                            break;
                        }
                    }
                    // The last slot links to the next chunk.
                    chunk = (Object[]) chunk[4];
                    continue chunks;
                }
                break;
            }
        } while (!finished);
    }

    @Override
    public final void onComplete() {
        if (this.terminated) {
            return;
        }
        synchronized (this) {
            if (this.terminated) {
                return;
            }
            // Another thread is emitting, so completion is queued behind its pending items and
            // delivered by that thread's drain.
            if (this.emitting) {
                ChunkedQueue queue = this.pendingQueue;
                if (queue == null) {
                    queue = new ChunkedQueue();
                    this.pendingQueue = queue;
                }
                queue.add(EventMarker.COMPLETE);
                return;
            }
            this.terminated = true;
            this.emitting = true;
        }
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        boolean z;
        // Errors after termination go to the global ErrorHooks handler rather than downstream.
        if (this.terminated) {
            ErrorHooks.onError(th);
            return;
        }
        synchronized (this) {
            if (this.terminated) {
                // z records that another thread terminated between the unlocked check and the
                // lock.
                z = true;
            } else {
                // terminated is set now, so later signals are dropped while the emitting thread
                // delivers the error.
                if (this.emitting) {
                    this.terminated = true;
                    ChunkedQueue queue = this.pendingQueue;
                    if (queue == null) {
                        queue = new ChunkedQueue();
                        this.pendingQueue = queue;
                    }
                    Object obj = new ErrorMarker(th);
                    ((Object[]) queue.head)[0] = obj;
                    return;
                }
                z = false;
                this.terminated = true;
                this.emitting = true;
            }
        }
        if (z) {
            ErrorHooks.onError(th);
        } else {
            this.downstream.onError(th);
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (this.terminated) {
            return;
        }
        if (obj != null) {
            synchronized (this) {
                if (this.terminated) {
                    return;
                }
                if (this.emitting) {
                    ChunkedQueue queue = this.pendingQueue;
                    if (queue == null) {
                        queue = new ChunkedQueue();
                        this.pendingQueue = queue;
                    }
                    queue.add(obj);
                    return;
                }
                this.emitting = true;
            }
            // Delivery happens outside the lock; the drain then forwards anything queued
            // meanwhile.
            this.downstream.onNext(obj);
            drainQueue();
            return;
        }
        // A null item is treated as a protocol error: upstream is cancelled and downstream
        // receives a NullPointerException through onError.
        this.upstream.dispose();
        onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
    }
}
