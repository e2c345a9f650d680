/*
 * Holds a set of configuration values (three flags passed in, two of them stored, plus a type
 * table, name resolver and error reporter) together with two lazily created buffers, a pending
 * queue and a byte store. ensureBuffers must run before clearBuffers, because clearBuffers
 * dereferences both buffers and throws NullPointerException while either is still null.
 */
package unnamed;

import java.util.ArrayDeque;

public final class BufferHolder {
    public int state;
    public final boolean allowNulls;
    public ByteBufferStore byteBuffer;
    public final ClassLookupImpl errorReporter;
    public final boolean ignoreUnknown;
    public final NameResolver nameResolver;
    public ArrayDeque pendingQueue;
    public final FaItemOperations typeTable;

    public BufferHolder(boolean z, boolean z2, boolean z3, FaItemOperations typeTable, NameResolver nameResolver, ClassLookupImpl errorReporter) {
        // getClass() here is a null check: a null type table throws before any field is assigned.
        typeTable.getClass();
        this.ignoreUnknown = z;
        this.allowNulls = z2;
        this.typeTable = typeTable;
        this.nameResolver = nameResolver;
        this.errorReporter = errorReporter;
    }

    public final void clearBuffers() {
        ArrayDeque arrayDeque = this.pendingQueue;
        arrayDeque.getClass();
        arrayDeque.clear();
        ByteBufferStore byteBufferStore = this.byteBuffer;
        byteBufferStore.getClass();
        byteBufferStore.clear();
    }

    public final void ensureBuffers() {
        // Each buffer is created only when missing, so repeated calls keep existing contents; the
        // queue starts with capacity 4.
        if (this.pendingQueue == null) {
            this.pendingQueue = new ArrayDeque<>(4);
        }
        if (this.byteBuffer == null) {
            this.byteBuffer = new ByteBufferStore();
        }
    }
}
