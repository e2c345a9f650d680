/*
 * Holds a non-null TypedKey as an AttributeEntry; null throws NullPointerException at
 * construction.
 */
package unnamed;

public final class KeyedWrapper implements AttributeEntry {
   public final TypedKey source;

   public KeyedWrapper(TypedKey source) {
      source.getClass();
      this.source = source;
   }
}
