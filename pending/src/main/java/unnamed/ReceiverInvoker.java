/*
 * Wraps a bound receiver, which must be a ValueResolver; invoke casts its argument to
 * ByteStringValue and returns resolve(value, true).
 */
package unnamed;

public final class ReceiverInvoker extends BoundFunctionReference implements BooleanCallback {
   public ReceiverInvoker(Object receiver, String name, int arity, String signature, int flags, Class owner) {
      super(receiver, name, arity, signature, flags, owner);
   }

   @Override
   public final Object invoke(Object argument) {
      ByteStringValue value = (ByteStringValue) argument;
      return ((ValueResolver) this.receiver).resolve(value, true);
   }
}
