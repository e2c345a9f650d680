/*
 * Describes an array of elements and names it by appending "Array" to the element's serial name,
 * so "Int" becomes "IntArray".
 */
package unnamed;

public final class ArrayTypeName extends ElementListDescriptor {
   public final String arrayName;

   public ArrayTypeName(ElementDescriptor descriptor) {
      super(descriptor);
      this.arrayName = descriptor.getSerialName() + "Array";
   }

   @Override
   public final String getSerialName() {
      return this.arrayName;
   }
}
