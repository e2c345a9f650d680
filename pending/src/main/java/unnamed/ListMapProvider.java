/*
 * Yields a list in one of two modes set by the constructor. The two-argument constructor sets kind
 * 0, which resolves each item and returns a new list of the non-null results. The one-argument
 * constructor sets kind 1, which returns the stored list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListMapProvider implements Function0 {
    public final List items;
    public final int kind;

    public ListMapProvider(List list, ContextOwner contextOwner) {
        this.kind = 0;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // resolves every item and keeps the non-null results
                Iterable iterable = (Iterable) this.items;
                ArrayList arrayList = new ArrayList();
                // Each item must be a ResolvableItem, or the cast throws.
                for (ListItem item : (Iterable<ListItem>) iterable) {
                    ResolvableItem resolved = CollectionHelpers.resolveOrNull((ResolvableItem) item);
                    if (resolved != null) {
                        arrayList.add(resolved);
                    }
                }
                // A new list is built on each call, and an empty source gives an empty list.
                return arrayList;
            default:
                return this.items;
        }
    }

    public ListMapProvider(List list) {
        this.kind = 1;
        this.items = list;
    }
}
