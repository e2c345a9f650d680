/*
 * A map from option keys to values that serves as a cache key: equality and hash come from the
 * map, and updateDigest feeds every entry into a message digest.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements Key {
   public final ArrayMap entries = new ArrayMap(0);

   @Override
   public final void updateDigest(MessageDigest digest) {
      for (int i = 0; i < this.entries.size; ++i) {
         Option option = (Option) this.entries.keyAt(i);
         Object value = this.entries.valueAt(i);
         CacheKeyUpdater updater = option.cacheKeyUpdater;
         // The bytes of the key string in Key.CHARSET are computed once and cached on the option
         // for later digests.
         if (option.keyBytes == null) {
            option.keyBytes = option.key.getBytes(Key.CHARSET);
         }

         updater.update(option.keyBytes, value, digest);
      }
   }

   public final Object getValue(Option key) {
      ArrayMapBase map = this.entries;
      // containsKey tells a stored null apart from an absent key, so only absent keys fall back to
      // the option's default.
      return map.containsKey(key) ? map.get(key) : key.defaultValue;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof Options) {
         Options options = (Options) other;
         return this.entries.equals(options.entries);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return this.entries.hashCode();
   }

   @Override
   public final String toString() {
      return "Options{values=" + this.entries + "}";
   }
}
