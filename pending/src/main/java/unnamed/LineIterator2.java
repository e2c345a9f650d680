/*
 * Read-only iterator over the lines of a LineReader's BufferedReader. hasNext reads one line ahead
 * and buffers it, and next hands that line out and clears the buffer. End of stream is latched in
 * done, so the reader is not queried again once it is exhausted.
 */
package unnamed;

import java.io.BufferedReader;
import java.util.Iterator;

public final class LineIterator2 implements Iterator, MappedMarker {
    public final LineReader reader;
    public boolean done;

    public String nextLine;

    public LineIterator2(final LineReader reader) {
        this.reader = reader;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        try {
            String line = this.nextLine;
            // A line is read only when none is buffered and the end has not been reached, so
            // repeated hasNext calls do not consume lines.
            if (line == null && !this.done) {
                line = ((BufferedReader) this.reader.bufferedReader).readLine();
                this.nextLine = line;
                if (line == null) {
                    this.done = true;
                }
            }

            return line != null;
        } catch (Throwable throwable) {
            // Exceptions from readLine, including checked IOException, are rethrown unchecked
            // because Iterator.hasNext cannot declare them.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            // When the iterator is exhausted, IteratorErrors.noSuchElement is called; the null
            // return only follows that call.
            IteratorErrors.noSuchElement();
            return null;
        }
        final String line = this.nextLine;
        // Clearing the buffer makes the next hasNext read a fresh line.
        this.nextLine = null;
        return line;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
