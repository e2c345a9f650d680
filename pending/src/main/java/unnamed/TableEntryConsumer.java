/*
 * Accumulator that hands each element and a table builder to ImmutableTable.f, together with the
 * row, column and value functions it holds.
 */
package unnamed;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableTable;

import j$.util.function.BiConsumer$_CC;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class TableEntryConsumer implements BiConsumer
{
    public final Function rowFunction;
    public final Function columnFunction;
    public final Function valueFunction;

    public TableEntryConsumer(final Function rowFunction, final Function columnFunction, final Function valueFunction)
    {
        this.rowFunction = rowFunction;
        this.columnFunction = columnFunction;
        this.valueFunction = valueFunction;
    }

    @Override
    public final void accept(final Object object, final Object object2)
    {
        // The first argument must be an ImmutableTable.Builder; any other type fails the cast.
        ImmutableTable.f(rowFunction, columnFunction, valueFunction, (ImmutableTable.Builder)object, object2);
    }

    public BiConsumer andThen(BiConsumer consumer)
    {
        // Chaining uses the desugared default andThen.
        return BiConsumer$_CC.$default$andThen(this, consumer);
    }
}
