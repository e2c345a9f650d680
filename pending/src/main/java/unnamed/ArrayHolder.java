/*
 * Pairs a ListOwner with a new, empty ArrayList created for it at construction.
 */
package unnamed;

import java.util.ArrayList;

public final class ArrayHolder {
       public final ArrayList items;
       public final ListOwner owner;

       public ArrayHolder(ListOwner owner) {
          this.owner = owner;
          this.items = new ArrayList();
       }
    }
