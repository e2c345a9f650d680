/*
 * A type key identified only by an integer id; equality, hash and text all come from typeId.
 */
package unnamed;

public final class TypeParameterKey extends TypeKey {
   public final int typeId;

   @Override
   public final boolean equals(Object other) {
       if (this == other) {
          return true;
       }
       if (!(other instanceof TypeParameterKey)) {
          return false;
       }
       // Two keys are equal exactly when their ids match, and the id itself serves as the hash, so
       // key 7 hashes to 7.
       return typeId == ((TypeParameterKey) other).typeId;
   }

   @Override
   public final int hashCode() {
      return this.typeId;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("TypeParameter(id=");
       // appendId receives the builder, the id and ')' to finish the text that starts with
       // "TypeParameter(id=".
       return IdGenerator.appendId(sb, typeId, ')');
   }

   public TypeParameterKey(int id) {
      super();
      this.typeId = id;
   }
}
