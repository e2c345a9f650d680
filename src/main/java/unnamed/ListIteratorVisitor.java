package unnamed;

import java.util.ListIterator;

/**
 * Callback that receives a {@link java.util.ListIterator}.
 */
public interface ListIteratorVisitor
{
    /**
     * @param iterator The {@link java.util.ListIterator}
     */
    public void visit(final ListIterator iterator);
}
