/*
 * Keeps a lock-free pool of BufferSegments in buckets picked by the calling thread's id masked to
 * the bucket count, so threads mostly touch different buckets. Each bucket is a singly linked
 * stack: recycle pushes a detached segment, and take pops one or allocates a new one. During take,
 * EMPTY_BUFFER sits in the bucket as a lock marker, and the head's limit records the chain's total
 * bytes.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BufferPool {
    public static final int BUCKET_COUNT;
    public static final AtomicReference<BufferSegment>[] buckets;
    public static final BufferSegment EMPTY_BUFFER;

    static {
        EMPTY_BUFFER = new BufferSegment(new byte[0], 0, 0, false);
        // Rounds down to a power of two so the id mask works: with 8 processors, 15 gives 8
        // buckets, and thread id 13 maps to bucket 13 & 7 = 5.
        BUCKET_COUNT = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        int bucketCount = BUCKET_COUNT;
        AtomicReference[] references = new AtomicReference[bucketCount];
        int i = 0;
        while (i < bucketCount) {
            references[i] = new AtomicReference();
            ++i;
        }
        buckets = references;
    }

    public static final void recycle(BufferSegment buffer) {
        buffer.getClass();
        if (!(buffer.next == null && buffer.prev == null)) {
            ThrowHelper.throwIllegalArgument("Failed requirement.");
            return;
        }
        if (buffer.shared) {
            return;
        }
        int index = (int)(Thread.currentThread().getId() & (long)(BUCKET_COUNT - 1));
        AtomicReference<BufferSegment> reference = buckets[index];
        BufferSegment first = reference.get();
        // A bucket holding EMPTY_BUFFER is mid-take, so the segment is dropped rather than
        // waiting.
        if (first != EMPTY_BUFFER) {
            int limit = first == null ? 0 : first.limit;
            // Caps each bucket at 65536 bytes, which is eight segments counted at 8192 each.
            if (limit >= 65536) {
                return;
            }
            buffer.next = first;
            buffer.pos = 0;
            // The new head carries the running total: a head at 8192 makes this 16384.
            buffer.limit = limit += 8192;
            // retry while no other thread replaced the head
            do {
                if (reference.compareAndSet(first, buffer)) {
                    return;
                }
            } while (reference.get() == first);
            // Another thread changed the head, so the segment is unlinked and left unpooled.
            buffer.next = null;
        }
    }

    public static final BufferSegment take() {
        BufferSegment buffer;
        int index = (int)(Thread.currentThread().getId() & (long)(BUCKET_COUNT - 1));
        AtomicReference<BufferSegment> atomicReference = buckets[index];
        BufferSegment empty = EMPTY_BUFFER;
        // Swapping in EMPTY_BUFFER claims the bucket until one of the sets below restores it.
        BufferSegment first = atomicReference.getAndSet(empty);
        if (first == empty) {
            buffer = new BufferSegment();
        } else if (first == null) {
            atomicReference.set(null);
            buffer = new BufferSegment();
        } else {
            atomicReference.set(first.next);
            first.next = null;
            first.limit = 0;
            buffer = first;
        }
        return buffer;
    }
}
