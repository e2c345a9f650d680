/*
 * Holds an enabled flag and a mutable list of items, with value equality over both and a type key
 * shared by all instances.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemListHolder implements Typed {
    public static final TypeKey TYPE_KEY;
    public boolean enabled;
    public final ArrayList items;

    public ItemListHolder() {
        this.items = new ArrayList();
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so subclasses and null compare unequal.
        if (ItemListHolder.class.equals((obj != null) ? obj.getClass() : null)) {
            obj.getClass();
            final ItemListHolder itemListHolder = (ItemListHolder)obj;
            if (this.enabled == itemListHolder.enabled && this.items.equals(itemListHolder.items)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final TypeKey getType() {
        return ItemListHolder.TYPE_KEY;
    }

    @Override
    public final int hashCode() {
        // The flag contributes the same constants as Boolean.hashCode; for example, enabled with
        // an empty list gives 31 * 1231 + 1 = 38162.
        return 31 * (this.enabled ? 1231 : 1237) + this.items.hashCode();
    }

    static {
        // Built once at class initialisation, so getType returns the same key for every instance.
        TYPE_KEY = new TypeKey(ReflectionFactory.instance.getOrCreate(ItemListHolder.class));
    }
}
