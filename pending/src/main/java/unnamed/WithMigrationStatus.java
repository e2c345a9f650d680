/*
 * Holds an immutable pair of a qualifier and a warning-only flag, with value-based equals,
 * hashCode and toString, plus a copy helper.
 */
package unnamed;

public final class WithMigrationStatus {
   public final Object qualifier;
   public final boolean isForWarningOnly;

   public WithMigrationStatus(Object qualifier, boolean isForWarningOnly) {
      this.qualifier = qualifier;
      this.isForWarningOnly = isForWarningOnly;
   }

   /**
    * Each set bit in mask keeps the source's value: bit 1 keeps the qualifier and bit 2 keeps the
    * flag. A mask of 3 returns an equal copy, and a mask of 0 uses both arguments.
    */
   public static WithMigrationStatus copy(WithMigrationStatus source, Object qualifier, boolean isForWarningOnly, int mask) {
      if ((mask & 1) != 0) {
         qualifier = source.qualifier;
      }

      if ((mask & 2) != 0) {
         isForWarningOnly = source.isForWarningOnly;
      }

      return new WithMigrationStatus(qualifier, isForWarningOnly);
   }

   public String toString() {
      return "WithMigrationStatus(qualifier=" + this.qualifier + ", isForWarningOnly=" + this.isForWarningOnly + ')';
   }

   public int hashCode() {
      Object value = this.qualifier;
      // The flag contributes 1231 or 1237, the same values Boolean.hashCode uses, and a null
      // qualifier counts as 0. For example, a null qualifier with true hashes to 1231.
      return (value == null ? 0 : value.hashCode()) * 31 + (this.isForWarningOnly ? 1231 : 1237);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WithMigrationStatus)) {
         return false;
      } else {
         WithMigrationStatus status = (WithMigrationStatus)other;
         if (!Checks.areEqual(this.qualifier, status.qualifier)) {
            return false;
         } else {
            return this.isForWarningOnly == status.isForWarningOnly;
         }
      }
   }
}
