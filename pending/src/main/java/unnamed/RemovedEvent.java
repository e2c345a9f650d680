/*
 * Immutable holder for a Document, printed as Removed[...] using the document's own toString.
 */
package unnamed;

public final class RemovedEvent {
    public final Document value;

    public RemovedEvent(Document document) {
        this.value = document;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.value + "]";
    }
}
