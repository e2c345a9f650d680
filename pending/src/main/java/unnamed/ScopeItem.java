/*
 * Node holding a name, an order, a mutable state, a parent owner and a children list, plus one new
 * ItemSlot for each provider that ItemProviders.all returns when the node is constructed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ScopeItem {
    public final ItemOwner parent;
    public final int order;
    public final String name;
    public final ArrayList children;
    public int state;
    public final ArrayList items;

    public ScopeItem(int i, String str, int i2, ItemOwner owner) {
        this.state = i;
        this.name = str;
        this.order = i2;
        this.parent = owner;
        this.children = new ArrayList(1);
        ItemProvider.Companion.getClass();
        // Each provider is cast to BasicItemProvider, so any other provider type throws; the slot
        // count always equals the provider count.
        Iterable iterable = (Iterable) ItemProviders.all();
        Collection arrayList = new ArrayList(CollectionUtils.sizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ((BasicItemProvider) ((ItemProvider) it.next())).getClass();
            arrayList.add(new ItemSlot());
        }
        this.items = (ArrayList) arrayList;
    }
}
