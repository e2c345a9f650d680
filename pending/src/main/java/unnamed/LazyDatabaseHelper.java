/*
 * Delays building the underlying framework helper until a database handle is first requested,
 * keeping it in a SynchronizedLazy so that reads, writes, the logging setting and close all share
 * one instance. The logging and close calls check isInitialized first, so they never cause the
 * helper to be created.
 */
package unnamed;

import android.content.Context;

public final class LazyDatabaseHelper implements OpenHelper {
    public final Context context;
    public final OpenHelperCallback callback;
    public final String databaseName;
    public final boolean inMemory;

    public final SynchronizedLazy lazyDatabase;

    public boolean writeAheadLoggingEnabled;

    public LazyDatabaseHelper(Context context, String databaseName, OpenHelperCallback callback, boolean inMemory) {
        // Dereferencing context and callback throws NullPointerException if either is null;
        // databaseName gets no such check.
        context.getClass();
        callback.getClass();
        this.context = context;
        this.databaseName = databaseName;
        this.callback = callback;
        this.inMemory = inMemory;
        lazyDatabase = new SynchronizedLazy(new LazyInitializer(this, 4));
    }

    @Override
    public final String getDatabaseName() {
        return this.databaseName;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(final boolean enabled) {
        if (this.lazyDatabase.isInitialized()) {
            ((FrameworkOpenHelper) this.lazyDatabase.getValue()).setWriteAheadLoggingEnabled(enabled);
        }
        // The flag is stored even before the helper exists; the call above only reaches a helper
        // that is already built.
        this.writeAheadLoggingEnabled = enabled;
    }

    @Override
    public final DatabaseHandle getReadableDatabase() {
        return ((FrameworkOpenHelper) lazyDatabase.getValue()).getDatabase(false);
    }

    @Override
    public final DatabaseHandle getWritableDatabase() {
        return ((FrameworkOpenHelper) lazyDatabase.getValue()).getDatabase(true);
    }

    @Override
    public final void close() {
        if (lazyDatabase.isInitialized()) {
            ((FrameworkOpenHelper) lazyDatabase.getValue()).close();
        }
    }
}
