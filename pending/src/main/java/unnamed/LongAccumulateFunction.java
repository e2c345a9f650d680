/*
 * Adapts a shared AtomicLong and a LongUnaryOperator into a two-argument function: each apply call
 * passes both, with the first argument and the second cast to Long, to AtomicLongMap.d and returns
 * its result; the instance keeps no other state.
 */
package unnamed;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.util.concurrent.AtomicLongMap;

import j$.util.function.BiFunction$_CC;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.LongUnaryOperator;

public final class LongAccumulateFunction implements BiFunction {
    public final AtomicLong counter;
    public final LongUnaryOperator operator;

    public LongAccumulateFunction(AtomicLong atomicLong, LongUnaryOperator longUnaryOperator) {
        this.counter = atomicLong;
        this.operator = longUnaryOperator;
    }

    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // The second argument must be a Long or null; any other type throws ClassCastException
        // before d is called.
        return AtomicLongMap.d(this.counter, this.operator, obj, (Long) obj2);
    }
}
