/*
 * Function whose apply picks one of four static multimap helpers by variant and calls it with the
 * delegate function and the input: 0 uses ImmutableListMultimap.f, 1 its g, 2
 * ImmutableSetMultimap.e, and any other value ImmutableSetMultimap.f. andThen and compose reuse
 * the j$ default implementations, so chaining behaves as for any Function.
 */
package unnamed;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableListMultimap;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableSetMultimap;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class MultimapFunction implements Function {
    public final int variant;
    public final Function delegate;

    public MultimapFunction(Function function, int variant) {
        this.variant = variant;
        this.delegate = function;
    }

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                return ImmutableListMultimap.f(this.delegate, obj);
            case 1:
                return ImmutableListMultimap.g(this.delegate, obj);
            case 2:
                return ImmutableSetMultimap.e(this.delegate, obj);
            default:
                return ImmutableSetMultimap.f(this.delegate, obj);
        }
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
