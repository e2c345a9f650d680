/*
 * Writes a value as an empty structure and reads one back by expecting no elements. The descriptor
 * is built lazily in PUBLICATION mode by a FailureCallback holding this serializer, and encoding
 * only begins and ends a structure with nothing between.
 */
package unnamed;

public final class UnitSerializer implements ObjectSerializer {
   public final LazyValue descriptor;

   public UnitSerializer() {
      FailureCallback initializer = new FailureCallback(this);
      this.descriptor = CoroutineKt.createLazy(LazyMode.PUBLICATION, initializer);
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      ElementDescriptor elementDescriptor = this.getDescriptor();
      StructureDecoder structure = decoder.beginStructure(elementDescriptor);
      int index = structure.decodeElementIndex(this.getDescriptor());
      // -1 means no element follows; any real index, such as 0, throws SerializationError naming
      // it before endStructure is reached.
      if (index != -1) {
         throw new SerializationError(LogUtils2.concat(index, "Unexpected index "));
      } else {
         structure.endStructure(elementDescriptor);
         return apply.INSTANCE;
      }
   }

   @Override
   public final ElementDescriptor getDescriptor() {
      return (ElementDescriptor)this.descriptor.getValue();
   }

   @Override
   public final void serialize(ValueEncoder encoder, Object value) {
      value.getClass();
      encoder.beginStructure(this.getDescriptor()).endStructure(this.getDescriptor());
   }
}
