/*
 * Static helpers that change the collection passed as their first argument: bulk adds from an
 * iterable or an array, removal driven by a predicate, and removal of a list's last element.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class CollectionHelpers extends CollectionBase {
    public static <T> void addAll(Collection<? super T> $this$addAll, Iterable<? extends T> elements) {
        // A Collection source goes through one bulk addAll call; any other Iterable is walked and
        // added one element at a time.
        if (elements instanceof Collection) {
            $this$addAll.addAll((Collection) elements);
            return;
        }
        Iterator<? extends T> it = elements.iterator();
        while (it.hasNext()) {
            T next = it.next();
            $this$addAll.add(next);
        }
    }

    public static <T> void addAll(Collection<? super T> $this$addAll, T[] elements) {
        // Arrays.asList wraps the array without copying it, so the target's addAll reads the
        // array's elements directly.
        $this$addAll.addAll(Arrays.asList(elements));
    }

    public static final boolean removeMatching(Iterable $this$removeMatching, BooleanCallback predicate, boolean shouldRemoveOn) {
        boolean result = false;
        Iterator it = $this$removeMatching.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            // Removes each element whose predicate result equals shouldRemoveOn, so passing false
            // removes the elements that do not match; the iterator must support remove, and the
            // result is true once anything is removed.
            if (((Boolean) predicate.invoke(element)).booleanValue() == shouldRemoveOn) {
                it.remove();
                result = true;
            }
        }
        return result;
    }

    public static <T> T removeLast(List<T> $this$removeLast) {
        if (!$this$removeLast.isEmpty()) {
            return $this$removeLast.remove($this$removeLast.size() - 1);
        }
        // An empty list goes to unsupported; null is returned only if that call comes back
        // normally.
        UnsupportedCallHelper.unsupported("List is empty.");
        return null;
    }
}
