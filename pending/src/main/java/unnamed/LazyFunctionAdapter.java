/*
 * Exposes a LazyCallable as a no-argument function: invoke returns lazy.get(), and the same
 * wrapped object serves as both its callable and its property.
 */
package unnamed;

public final class LazyFunctionAdapter extends CallableAdapter implements NoArgFunction {
    public final LazyCallable lazy;

    public LazyFunctionAdapter(LazyCallable lazyCallable) {
        this.lazy = lazyCallable;
    }

    @Override
    public final CallableRef getCallable() {
        return this.lazy;
    }

    @Override
    public final Object invoke() {
        return this.lazy.get();
    }

    @Override
    public final PropertyBase getProperty() {
        return this.lazy;
    }
}
