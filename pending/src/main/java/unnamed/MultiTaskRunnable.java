/*
 * Packs several deferred actions into one Runnable: a target, three argument slots and a kind code
 * chosen at construction. run switches on the kind, casts the slots to the types that branch
 * needs, and dispatches. Kinds 0, 2 and 3 forward a close with status, progress and headers to
 * different receivers, while kind 1 closes an open submenu and may perform a menu item action.
 * Kind 4 delivers a pending task under the registry lock, and every other kind records work
 * progress inside a database transaction.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import java.util.UUID;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * What first, second and third hold depends on kind; a mismatch shows up only later, as a
     * ClassCastException inside run.
     */
    public MultiTaskRunnable(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((StreamCloser) this.target).closeStream((CallStatus) this.first, (ProgressKind) this.second, (Headers) this.third);
                return;
            case 1:
                PopupOpener popupOpener = (PopupOpener) this.target;
                OverflowMenuController controller = (OverflowMenuController) popupOpener.presenter;
                ActionItem actionItem = (ActionItem) this.second;
                SubMenuWindow subMenuWindow = (SubMenuWindow) this.first;
                if (subMenuWindow != null) {
                    // suppressClose is raised only for the duration of the submenu close call and
                    // is reset right after it.
                    controller.suppressClose = true;
                    subMenuWindow.menu.close(false);
                    controller.suppressClose = false;
                }
                // The item action with code 4 runs only when the item is enabled and has a
                // submenu; otherwise nothing more happens.
                if (actionItem.isEnabled() && actionItem.hasSubMenu()) {
                    ((ItemMenu) this.third).performItemAction(actionItem, 4);
                    return;
                }
                return;
            case 2:
                ((ForwardingListener) this.target).delegate.onClose((CallStatus) this.first, (ProgressKind) this.second, (Headers) this.third);
                return;
            case 3:
                TrackedStream trackedStream = (TrackedStream) this.target;
                // closed is set before the listener is notified, so the listener already sees the
                // stream as closed.
                trackedStream.closed = true;
                trackedStream.listener.onClose((CallStatus) this.first, (ProgressKind) this.second, (Headers) this.third);
                return;
            case 4:
                synchronized (((TaskRegistry) this.target)) {
                    // Delivery happens only while the ticket state is 0, and it is checked under
                    // the registry lock so it cannot interleave with other holders of that lock.
                    if (((Ticket) this.first).state == 0) {
                        try {
                            ((PendingTask) this.second).deliver(this.third);
                        } finally {
                            ((TaskRegistry) this.target).pending.remove((PendingTask) this.second);
                            // The finally block removes the task even if deliver throws; once the
                            // pending set is empty the executor is shut down and cleared, so the
                            // registry holds no executor while nothing is pending.
                            if (((TaskRegistry) this.target).pending.isEmpty()) {
                                ((TaskRegistry) this.target).executor.shutdown();
                                ((TaskRegistry) this.target).executor = null;
                            }
                        }
                    }
                }
                return;
            default:
                ProgressFuture future = (ProgressFuture) this.third;
                String uuid = ((UUID) this.first).toString();
                WorkLogger logger = WorkLogger.get();
                String tag = ProgressUpdater.TAG;
                WorkData workData = (WorkData) this.second;
                logger.debug(tag, "Updating progress for " + ((UUID) this.first) + " (" + workData + ")");
                ProgressUpdater updater = (ProgressUpdater) this.target;
                RoomDatabase roomDatabase = updater.database;
                WorkDatabase database = updater.database;
                // The spec lookup, the progress insert and the future's completion all run inside
                // this outer transaction.
                roomDatabase.beginTransaction();
                try {
                    WorkSpecRecord workSpec = ((WorkSpecQueries) database.workSpecDao()).getWorkSpec(uuid);
                    if (workSpec != null) {
                        // Progress is stored only for a RUNNING spec; for any other state a
                        // warning is logged, but the future is still completed and the transaction
                        // still marked successful.
                        if (workSpec.state == WorkState.RUNNING) {
                            ProgressEntry entry = new ProgressEntry(uuid, workData);
                            ProgressStore store = (ProgressStore) database.workProgressDao();
                            RoomDatabase storeDatabase = (WorkDatabase_Impl) store.database;
                            // The insert uses its own nested transaction on the progress store's
                            // database, committed only if insert returns normally.
                            storeDatabase.assertNotSuspendingTransaction();
                            storeDatabase.beginTransaction();
                            try {
                                ((EntityInserter) store.inserter).insert(entry);
                                storeDatabase.setTransactionSuccessful();
                            } finally {
                                storeDatabase.endTransaction();
                            }
                        } else {
                            WorkLogger.get().warning();
                        }
                        future.complete(null);
                        database.setTransactionSuccessful();
                    } else {
                        // This is thrown inside the try, so the catch below logs it and fails the
                        // future instead of letting it escape.
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                } catch (Throwable th) {
                    // A failure leaves the outer transaction unmarked, so endTransaction rolls it
                    // back; the future is failed with the same throwable.
                    try {
                        WorkLogger errorLogger = WorkLogger.get();
                        String errorTag = ProgressUpdater.TAG;
                        errorLogger.error(th);
                        future.fail(th);
                    } catch (Throwable th2) {
                        // If logging or failing the future throws in turn, the transaction is
                        // still ended before that second error propagates.
                        database.endTransaction();
                        throw th2;
                    }
                }
                // This is reached after success and after a handled failure alike, so every path
                // ends the outer transaction once.
                database.endTransaction();
                return;
        }
    }
}
