/*
 * Lazily creates one PreferenceStore per delegate using double-checked locking. The first getValue
 * call takes the application context of the Context receiver and asks migrationsProvider for the
 * migrations. It then builds a SingleProcessStore with a corruption handler bound to that context
 * and wraps it; later calls return the cached store.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class LazyPropertyDelegate implements PropertyDelegate {
    public final CoroutineScope scope;
    public final BooleanCallback migrationsProvider;
    /**
     * volatile lets the unlocked first null check see a fully built store published by another
     * thread.
     */
    public volatile PreferenceStore instance;
    public final Object lock;

    public LazyPropertyDelegate(BooleanCallback migrationsProvider, CoroutineScope scope) {
        this.migrationsProvider = migrationsProvider;
        this.scope = scope;
        this.lock = new Object();
    }

    @Override
    public final Object getValue(Object thisRef, PropertyMetadata property) {
        // The receiver must be a Context; any other type fails with ClassCastException.
        Context context = (Context) thisRef;
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The application context is used, so the cached store holds the app context
                    // rather than whichever Context first asked.
                    Context applicationContext = context.getApplicationContext();
                    BooleanCallback migrationsProvider = this.migrationsProvider;
                    List migrations = (List) migrationsProvider.invoke(applicationContext);
                    CoroutineScope scope = this.scope;
                    DataStoreSingletonDelegateLambda corruptionHandler = new DataStoreSingletonDelegateLambda(applicationContext, this);
                    SingleProcessStore store = new SingleProcessStore(
                            new StorageProvider(corruptionHandler),
                            StoreSerializers.DEFAULT,
                            Lists.singletonList(new MigrationTask(migrations, null)),
                            new ListUtils(5),
                            scope);
                    instance = new PreferenceStore(store);
                }
            }
        }
        return instance;
    }
}
