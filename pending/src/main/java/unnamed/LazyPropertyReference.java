/*
 * A read-only property reference whose getter and delegate are each built on first use by a
 * PropertyLazyInit bound to this object. get, invoke, getGetter and getGetterImpl all go through
 * the same lazy getter slot, and get and invoke return that getter's call result.
 */
package unnamed;

public class LazyPropertyReference extends PropertyImplBase implements ReadableProperty {
    public final LazyValue lazyGetter;
    public final LazyValue lazyDelegate;

    public LazyPropertyReference(DeclarationContainer container, String name, Object receiver, PropertyDescriptor descriptor, PropertyContext context) {
        super(container, name, receiver, descriptor, context);
        // Selector 0 makes PropertyLazyInit build the getter and 1 the delegate; both lazies use
        // PUBLICATION mode.
        this.lazyGetter = CoroutineKt.lazy(LazyMode.PUBLICATION, new PropertyLazyInit(this, 0));
        this.lazyDelegate = CoroutineKt.lazy(LazyMode.PUBLICATION, new PropertyLazyInit(this, 1));
    }

    @Override
    public final Object get() {
        return ((PropertyGetter)this.lazyGetter.getValue()).call();
    }

    @Override
    public final Object getDelegate() {
        return this.lazyDelegate.getValue();
    }

    @Override
    public final ReadableGetter getGetter() {
        return (PropertyGetter)this.lazyGetter.getValue();
    }

    @Override
    public final Object invoke() {
        return this.get();
    }

    @Override
    public final GetterBase getGetterImpl() {
        return (PropertyGetter)this.lazyGetter.getValue();
    }

    @Override
    public BoundProperty rebind(DeclarationContainer container, PropertyContext context) {
        // The new reference keeps name and descriptor and takes the given container and context,
        // but gets NO_RECEIVER in place of this object's receiver.
        return new LazyPropertyReference(container, this.name, CallableRef.NO_RECEIVER, this.descriptor, context);
    }
}
