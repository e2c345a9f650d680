/*
 * Immutable pair of ints with value equality, a hash built from both values, and a slash-separated
 * text form.
 */
package unnamed;

public final class IntPair {
   public final int first;
   public final int second;

   public IntPair(int first, int second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else if (IntPair.class != other.getClass()) {
         return false;
      } else {
         IntPair pair = (IntPair) other;
         if (this.second != pair.second) {
            result = false;
         } else {
            result = this.first == pair.first ? true : false;
         }

         return result;
      }
   }

   @Override
   public final int hashCode() {
      // For example, (1, 2) hashes to (2 + 31) * 31 + 1 = 1024. Int overflow wraps.
      return (this.second + 31) * 31 + this.first;
   }

   @Override
   public final String toString() {
      // Prints first, then second; (1, 2) becomes "1/2".
      return "" + this.first + '/' + this.second;
   }
}
