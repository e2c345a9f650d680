/*
 * A keyed store of saved values whose saveState flattens it into a Bundle holding parallel "keys"
 * and "values" lists. At save time each registered provider is asked for its current Bundle, and
 * that result is checked against the supported types. The result then goes to the key's
 * SavedStateLiveData if there is one, and into the plain values map otherwise. Any observer flow
 * for the key is updated as well.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SavedStateStore {
    /**
     * The classes accepted in saved state, in check order. All 29 entries are scanned by
     * saveState. Primitive entries such as Boolean.TYPE never match isInstance.
     */
    public static final Class[] supportedTypes = {Boolean.TYPE, boolean[].class, Double.TYPE, double[].class, Integer.TYPE, int[].class, Long.TYPE, long[].class, String.class, String[].class, Binder.class, Bundle.class, Byte.TYPE, byte[].class, Character.TYPE, char[].class, CharSequence.class, CharSequence[].class, ArrayList.class, Float.TYPE, float[].class, Parcelable.class, Parcelable[].class, Serializable.class, Short.TYPE, short[].class, SparseArray.class, Size.class, SizeF.class};
    /**
     * Insertion-ordered, so the emitted keys and values lists keep a stable order and line up
     * index by index.
     */
    public final LinkedHashMap values = new LinkedHashMap();
    /**
     * Per-key providers, each asked for a fresh Bundle on every save.
     */
    public final LinkedHashMap providers = new LinkedHashMap();
    /**
     * When a key holds a SavedStateLiveData here, the provider's result goes to that live data
     * instead of to values.
     */
    public final LinkedHashMap liveData = new LinkedHashMap();
    /**
     * Per-key flow states that receive every provider result for their key.
     */
    public final LinkedHashMap observers = new LinkedHashMap();
    public final StateProvider saveProvider = new DispatchingStateProvider(this, 4);

    public SavedStateStore(HashMap map) {
        // Copies the map's entries, so later changes to the caller's map don't affect this store.
        this.values.putAll(map);
    }

    public static final Bundle saveState(SavedStateStore savedStateStore) {
        LinkedHashMap values = savedStateStore.values;
        Iterator it = MapUtils.toMap(savedStateStore.providers).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Bundle bundle = ((StateProvider) entry.getValue()).saveState();
            key.getClass();
            // A null provider result skips the type check and is still passed on. Without live
            // data it is stored as a null value under its key.
            if (bundle != null) {
                int i = 0;
                while (true) {
                    // The scan stops at the first matching class. A non-null result is a Bundle,
                    // so it matches Bundle.class, index 11, at the latest.
                    if (i >= 29) {
                        ErrorUtils.throwForType("Can't put value with type ", bundle.getClass(), " into saved state");
                        return null;
                    }
                    Class<?> cls = supportedTypes[i];
                    cls.getClass();
                    if (cls.isInstance(bundle)) {
                        break;
                    }
                    i++;
                }
            }
            Object obj = savedStateStore.liveData.get(key);
            SavedStateLiveData savedLiveData = obj instanceof SavedStateLiveData ? (SavedStateLiveData) obj : null;
            // When live data exists for the key, values keeps its previous entry for that key
            // during this save.
            if (savedLiveData != null) {
                savedLiveData.setValue(bundle);
            } else {
                values.put(key, bundle);
            }
            FlowState flowState = (FlowState) savedStateStore.observers.get(key);
            if (flowState != null) {
                ((FlowStateImpl) flowState).update(bundle);
            }
        }
        // Values is read only after every provider has run, so results stored in this pass are
        // included.
        Set<String> cacheKeySet = values.keySet();
        ArrayList keys = new ArrayList(cacheKeySet.size());
        ArrayList savedValues = new ArrayList(keys.size());
        for (String key : cacheKeySet) {
            keys.add(key);
            savedValues.add(values.get(key));
        }
        // e.g. values {a→1, b→null} yields keys [a, b] and values [1, null].
        return BundleUtils.bundleOf(new ValuePair("keys", keys), new ValuePair("values", savedValues));
    }

    public SavedStateStore() {
    }
}
