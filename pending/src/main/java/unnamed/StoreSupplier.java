/*
 * Supplier that, on each get, asks the LocalStore for a current-user component: variant 0 gives
 * the index manager, any other value the local documents. Nothing is cached.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.firebase.firestore.local.LocalStore;

public final class StoreSupplier implements Supplier {
    public final int variant;
    public final LocalStore store;

    public StoreSupplier(LocalStore localStore, int variant) {
        this.variant = variant;
        this.store = localStore;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                return this.store.getIndexManagerForCurrentUser();
            default:
                return this.store.getLocalDocumentsForCurrentUser();
        }
    }
}
