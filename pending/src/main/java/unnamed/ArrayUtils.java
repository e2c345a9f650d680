/*
 * Static helpers that build lists, using the shared EmptyItems instance for no elements and a
 * singleton list for one, and that throw ArithmeticException for count or index overflow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ArrayUtils extends CollectionUtilsBase {
   public static List listOf(Object... elements) {
      // A null varargs array throws NullPointerException here, before the length check.
      elements.getClass();
      List list;
      if (elements.length > 0) {
         list = Arrays.asList(elements);
         list.getClass();
         return list;
      } else {
         list = EmptyItems.INSTANCE;
         return list;
      }
   }

   public static List listOfNotNull(Object element) {
      List list;
      if (element != null) {
         list = CollectionUtilsBase.singletonList(element);
      } else {
         list = EmptyItems.INSTANCE;
      }

      return list;
   }

   public static ArrayList arrayListOf(Object... elements) {
      ArrayList list;
      if (elements.length == 0) {
         list = new ArrayList();
      } else {
         list = new ArrayList(new WrappedArrayCollection(elements, true));
      }

      return list;
   }

   /**
    * Size decides the result: 0 gives EmptyItems, 1 gives a singleton of list.get(0), and 2 or
    * more return the same list unchanged.
    */
   public static final List optimizeReadOnlyList(List list) {
      switch(list.size()) {
      case 0:
         list = EmptyItems.INSTANCE;
         break;
      case 1:
         list = CollectionUtilsBase.singletonList(list.get(0));
      }

      return list;
   }

   public static void throwCountOverflow() {
      throw new ArithmeticException("Count overflow has happened.");
   }

   public static void throwIndexOverflow() {
      throw new ArithmeticException("Index overflow has happened.");
   }
}
