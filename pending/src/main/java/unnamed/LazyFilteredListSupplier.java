/*
 * On each invoke, loads items through the engine's resolver for the task context's declaration and
 * a lookup key. A fixed flag chooses between the filtered and the unfiltered load.
 */
package unnamed;

import java.util.List;

public final class LazyFilteredListSupplier implements NoArgFunction {
    public final TaskContext holder;
    public final boolean filtered;
    public final LookupKey key;

    public LazyFilteredListSupplier(TaskContext holder, boolean filtered, LookupKey key) {
        this.holder = holder;
        this.filtered = filtered;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        List list;
        final TaskContext holder = this.holder;
        ResolutionContext take = holder.context;
        CacheKey cacheKey = holder.resolve((Declaration) take.declaration);
        // A null cache key skips loading entirely, and the result falls through to the shared
        // empty list.
        if (cacheKey != null) {
            final Engine engine = (Engine) take.engine;
            final boolean filtered = this.filtered;
            final LookupKey key = this.key;
            if (filtered) {
                list = ListUtils.toList((Iterable) engine.resolver.loadFiltered(cacheKey, key));
            }
            else {
                list = ListUtils.toList((Iterable) engine.resolver.load(cacheKey, key));
            }
        }
        else {
            list = null;
        }
        List empty = list;
        // A failed resolve and a null list from the conversion both yield EmptyList.INSTANCE, so
        // callers never receive null.
        if (list == null) {
            empty = EmptyList.INSTANCE;
        }
        return empty;
    }
}
