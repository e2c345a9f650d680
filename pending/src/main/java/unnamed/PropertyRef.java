/*
 * Property reference whose getter is built once, on first use, by a lazy holder and then reused.
 * getGetter, getAccessor and invoke all read the same getter, and invoke passes both of its
 * arguments to that getter's call. copy delegates to createCopy, which builds a new reference with
 * the given container and signature but the same name holder.
 */
package unnamed;

public class PropertyRef extends PropertyBase implements PropertyAccessor {

	public PropertyRef(DeclarationContainer container, NameHolder nameHolder, PropertySignature signature) {
		super(container, nameHolder, signature);
	}

	/**
	 * This constructor passes CallableRef.NO_RECEIVER, so the reference is created without a bound
	 * receiver.
	 */
	public PropertyRef(DeclarationContainer container, String name, String signature) {
		super(container, name, signature, CallableRef.NO_RECEIVER);
	}

	/**
	 * The getter is built by the initializer with index 0 on the first read, not when the object
	 * is constructed.
	 */
	public final LazyValue getterLazy$delegate = LazyFactory.lazy(
		LazyMode.PUBLICATION, new LazyInitializer(this, 0));

	{
		// the second lazy value is created but not kept
		LazyFactory.lazy(LazyMode.PUBLICATION, new LazyInitializer(this, 1));
	}

	@Override
	public final ResourceLoader getGetter() {
		return (ResourceLoader)this.getterLazy$delegate.getValue();
	}

	@Override
	public final Object invoke(Object receiver, Object obj2) {
		return ((ResourceLoader)this.getterLazy$delegate.getValue()).call(receiver, obj2);
	}

	@Override
	public final ResourceGetter getAccessor() {
		return (ResourceLoader)this.getterLazy$delegate.getValue();
	}

	public PropertyRef createCopy(DeclarationContainer g, PropertySignature n) {
		return new PropertyRef(g, this.getNameHolder(), n);
	}

	@Override
	public PropertyDescriptor copy(DeclarationContainer g, PropertySignature n) {
		return this.createCopy(g, n);
	}

}
