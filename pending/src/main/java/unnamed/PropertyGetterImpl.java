/*
 * Reflective handle for a property read with one receiver. Reading goes through a lazily built
 * getter call, and delegate lookup goes through the lazily found Java field.
 */
package unnamed;

import java.lang.reflect.Member;

public class PropertyGetterImpl extends PropertyImplBase implements Property1 {
   /**
    * Both lazy values use the same PropertyInitializer class, told apart by its second argument.
    * Field initializers run per object, so each instance builds its own.
    */
   public final LazyValue getter$delegate = LazyFactory.create(LazyMode.PUBLICATION, new PropertyInitializer(this, 0));
   public final LazyValue javaField$delegate = LazyFactory.create(LazyMode.PUBLICATION, new PropertyInitializer(this, 1));

   public PropertyGetterImpl(ReflectContainer container, String name, String signature, Object boundReceiver) {
      super(container, name, signature, boundReceiver);
   }

   public PropertyGetterImpl(ReflectContainer container, PropertyDeclaration declaration, PropertyOrigin origin) {
      super(container, declaration, origin);
   }

   /**
    * Rebuilds the property from its declaration with the new container and origin. The copy starts
    * with fresh lazy values that have not yet been computed.
    */
   public PropertyGetterImpl copyWith(ReflectContainer container, PropertyOrigin origin) {
      return new PropertyGetterImpl(container, this.getDeclaration(), origin);
   }

   @Override
   public final Object get(Object receiver) {
      return ((GetterCall) this.getter$delegate.getValue()).call(receiver);
   }

   @Override
   public final Object getDelegate(Object receiver) {
      return ReflectUtils.computeDelegate(this, (Member) this.javaField$delegate.getValue(), receiver);
   }

   @Override
   public final PropertyGetter getGetter() {
      return (GetterCall) this.getter$delegate.getValue();
   }

   @Override
   public final Object invoke(Object receiver) {
      // invoke forwards to get, so calling the property as a function and reading it give the same
      // result.
      return this.get(receiver);
   }

   @Override
   public ReflectProperty rebind(ReflectContainer container, PropertyOrigin origin) {
      return this.copyWith(container, origin);
   }

   @Override
   public final CallableBase getGetterCallable() {
      return (GetterCall) this.getter$delegate.getValue();
   }
}
