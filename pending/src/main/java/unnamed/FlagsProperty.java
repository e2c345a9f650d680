/*
 * Reads and writes the int flags field of a FlagsHolder through one shared instance; set takes any
 * Number and keeps its intValue, so 3.9 is stored as 3.
 */
package unnamed;

public final class FlagsProperty extends MutablePropertyRef {
   public static final FlagsProperty flagsProperty = new FlagsProperty(FlagsHolder.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

   @Override
   public final Object get(Object holder) {
      return ((FlagsHolder)holder).flags;
   }

   @Override
   public final void set(Object holder, Object value) {
      ((FlagsHolder)holder).flags = ((Number)value).intValue();
   }

   public FlagsProperty(Class owner, String name, String signature, int flags) {
      super(owner, name, signature, flags);
   }
}
