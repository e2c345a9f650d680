/*
 * Implements a readable property whose getter object and delegate are both created lazily on first
 * use. Each constructor builds two lazy values through LazyFactory with the mode named
 * PUBLICATION. A LazyCallableInitializer with index 0 supplies the getter, and one with index 1
 * supplies the delegate. get, invoke, getGetter and getAccessor all go through the same lazily
 * built LazyCallableGetter. rebind and copy create a new instance from the current property info,
 * so anything already computed is not carried over.
 */
package unnamed;

public class LazyCallable extends PropertyBase implements ReadableProperty {
    /**
     * Each read casts the produced value to LazyCallableGetter, so initializer 0 must yield that
     * type.
     */
    public final LazyValue callable$delegate;
    public final LazyValue delegate$delegate;

    public LazyCallable(CallableContainer container, PropertyInfo propertyInfo, RuntimeCallable runtimeCallable) {
        super(container, propertyInfo, runtimeCallable);
        // initializer 0 builds the getter, initializer 1 the delegate
        LazyCallableInitializer getterInitializer = new LazyCallableInitializer(this, 0);
        LazyMode mode = LazyMode.PUBLICATION;
        this.callable$delegate = LazyFactory.create(mode, getterInitializer);
        this.delegate$delegate = LazyFactory.create(mode, new LazyCallableInitializer(this, 1));
    }

    /**
     * Takes a name, a signature and a bound receiver instead of a PropertyInfo, but sets up the
     * same two lazy values.
     */
    public LazyCallable(CallableContainer container, String name, String signature, Object boundReceiver) {
        super(container, name, signature, boundReceiver);
        LazyCallableInitializer getterInitializer = new LazyCallableInitializer(this, 0);
        LazyMode mode = LazyMode.PUBLICATION;
        this.callable$delegate = LazyFactory.create(mode, getterInitializer);
        this.delegate$delegate = LazyFactory.create(mode, new LazyCallableInitializer(this, 1));
    }

    @Override 
    public final Accessor getAccessor() {
        return (LazyCallableGetter) this.callable$delegate.getValue();
    }

    /**
     * The copy keeps only getPropertyInfo, and its lazy getter and delegate are rebuilt on first
     * use.
     */
    public LazyCallable copy(CallableContainer container, RuntimeCallable runtimeCallable) {
        return new LazyCallable(container, getPropertyInfo(), runtimeCallable);
    }

    @Override 
    public final PropertyGetter getGetter() {
        return (LazyCallableGetter) this.callable$delegate.getValue();
    }

    @Override 
    public final Object getDelegate() {
        // The delegate is computed independently of the getter, so reading it does not force the
        // getter's creation.
        return this.delegate$delegate.getValue();
    }

    @Override 
    public PropertyHandle rebind(CallableContainer container, RuntimeCallable runtimeCallable) {
        return copy(container, runtimeCallable);
    }

    @Override 
    public final Object invoke() {
        return get();
    }

    @Override
    public final Object get() {
        // The first call to get triggers getter creation; later calls reuse the published getter.
        return ((LazyCallableGetter) this.callable$delegate.getValue()).call();
    }
}
