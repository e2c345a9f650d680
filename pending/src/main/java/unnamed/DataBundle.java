/*
 * Holds a string-keyed map of values and converts it to and from bytes with Java object
 * serialization. The byte form is an int entry count, then each key as UTF and its value as an
 * object, limited to 10240 bytes in both directions. Equality, hashing and printing treat Object[]
 * values by their contents. Both constructors copy the map's entries (not the values), so later
 * puts or removals on the source map do not reach the bundle.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DataBundle {
   public static final DataBundle EMPTY;
   public final HashMap map;

   public DataBundle(DataBundle bundle) {
      this.map = new HashMap(bundle.map);
   }

   public DataBundle(HashMap data) {
      this.map = new HashMap(data);
   }

   /**
    * The size limit is checked on the raw input before any parsing. A zero or negative count reads
    * no entries and yields an empty bundle.
    */
   public static DataBundle deserialize(byte[] bytes) {
      if (bytes.length > 10240) {
         ThrowHelper.fail("Data cannot occupy more than 10240 bytes when serialized");
         return null;
      }
      HashMap data = new HashMap();
      ByteArrayInputStream input = new ByteArrayInputStream(bytes);
      ObjectInputStream oi = null;
      try {
         oi = new ObjectInputStream(input);
         for (int count = oi.readInt(); count > 0; count--) {
            data.put(oi.readUTF(), oi.readObject());
         }
      } catch (IOException | ClassNotFoundException e) {
         // unreadable input keeps whatever entries were read so far
      } finally {
         if (oi != null) {
            try {
               oi.close();
            } catch (IOException e) {
            }
         }

         try {
            input.close();
         } catch (IOException e) {
         }
      }
      return new DataBundle(data);
   }

   /**
    * Keys are cast to String, so a non-String key throws ClassCastException, which the IOException
    * handler does not catch.
    */
   public static byte[] serialize(DataBundle bundle) {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      ObjectOutputStream oos = null;
      try {
         oos = new ObjectOutputStream(os);
         oos.writeInt(bundle.map.size());
         for (Map.Entry entry : (Set<Map.Entry>) bundle.map.entrySet()) {
            oos.writeUTF((String) entry.getKey());
            oos.writeObject(entry.getValue());
         }
      } catch (IOException e) {
         // a failed write returns the bytes written so far, without the size check
         return os.toByteArray();
      } finally {
         if (oos != null) {
            try {
               oos.close();
            } catch (IOException e) {
            }
         }

         try {
            os.close();
         } catch (IOException e) {
         }
      }

      // The limit is checked only after the streams are closed, because closing the
      // ObjectOutputStream flushes its buffered bytes into os; an earlier check could see too few
      // bytes.
      if (os.size() > 10240) {
         ThrowHelper.fail("Data cannot occupy more than 10240 bytes when serialized");
         return null;
      }
      return os.toByteArray();
   }

   /**
    * Returns null both for a missing key and for a value that is not a String.
    */
   public final String getString(String key) {
      Object data = this.map.get(key);
      return data instanceof String ? (String)data : null;
   }

   static {
      Logger2.createTag("Data");
      EMPTY = new DataBundle(new HashMap());
      serialize(EMPTY);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      // Requires the exact same class and identical key sets before comparing values pairwise.
      if (other != null && DataBundle.class == other.getClass()) {
         HashMap otherMap = ((DataBundle) other).map;
         Set keys = this.map.keySet();
         if (!keys.equals(otherMap.keySet())) {
            return false;
         }
         for (String key : (Set<String>) keys) {
            Object value = this.map.get(key);
            Object otherValue = otherMap.get(key);
            boolean same;
            if (value != null && otherValue != null) {
               // Object arrays are compared element by element, nested arrays included; primitive
               // arrays fall through to equals and so compare by identity.
               if (value instanceof Object[] && otherValue instanceof Object[]) {
                  same = Arrays.deepEquals((Object[]) value, (Object[]) otherValue);
               } else {
                  same = value.equals(otherValue);
               }
            } else {
               same = value == otherValue;
            }
            if (!same) {
               return false;
            }
         }
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int hash = 0;
      for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
         Object key = entry.getKey();
         Object value = entry.getValue();
         // Matches equals: Object arrays hash by content and primitive arrays by identity. Summing
         // the entry hashes makes the result independent of iteration order.
         int valueHash = value instanceof Object[] ? Arrays.deepHashCode((Object[]) value) : (value == null ? 0 : value.hashCode());
         hash += (key == null ? 0 : key.hashCode()) ^ valueHash;
      }
      // For a single entry "a" mapped to null, the sum is 97 ^ 0 = 97 and the result is 3007.
      return hash * 31;
   }

   @Override
   public final String toString() {
      // Output looks like "Data {a : 1, }", with a separator after every entry, in HashMap
      // iteration order.
      StringBuilder builder = new StringBuilder("Data {");
      HashMap data = this.map;
      if (!data.isEmpty()) {
         Iterator<String> keys = data.keySet().iterator();

         while(keys.hasNext()) {
            String key = keys.next();
            builder.append(key);
            builder.append(" : ");
            Object structure = data.get(key);
            if (structure instanceof Object[]) {
               builder.append(Arrays.toString((Object[]) structure));
            }
            else {
               builder.append(structure);
            }
            builder.append(", ");
         }
      }
      builder.append("}");
      return builder.toString();
   }
}
