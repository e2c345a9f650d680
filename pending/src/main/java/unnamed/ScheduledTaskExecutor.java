/*
 * Worker backed by a single-thread scheduled executor. execute and schedule wrap runnables in
 * scheduled work and submit them, at once for a zero or negative delay and otherwise after the
 * delay. Once disposed, schedule returns a no-op disposable, and the executor has been shut down
 * with shutdownNow, which tries to stop running tasks.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScheduledTaskExecutor extends SchedulerWorker {
    public volatile boolean disposed;
    public final ScheduledExecutorService executor;

    public ScheduledTaskExecutor(ThreadFactory threadFactory) {
        boolean purgeEnabled = SchedulerPools.purgeEnabled;
        ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(1, threadFactory);
        if (SchedulerPools.purgeEnabled && (newScheduledThreadPool instanceof ScheduledThreadPoolExecutor)) {
            SchedulerPools.pools.put((ScheduledThreadPoolExecutor) newScheduledThreadPool, newScheduledThreadPool);
        }
        this.executor = newScheduledThreadPool;
    }

    @Override
    public final void dispose() {
        // A second dispose does nothing. The flag is volatile, so schedule on other threads sees
        // it.
        if (this.disposed) {
            return;
        }
        this.disposed = true;
        this.executor.shutdownNow();
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void execute(WorkerTask task) {
        // A null time unit is fine here because a delay of 0 goes to submit, which takes no unit.
        schedule(task, 0L, null);
    }

    @Override
    public final Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (this.disposed) {
            return NoOpDisposable.INSTANCE;
        }
        return scheduleActual(runnable, delay, timeUnit, null);
    }

    public final ScheduledWork scheduleActual(Runnable runnable, long delay, TimeUnit timeUnit, CompositeDisposable compositeDisposable) {
        ScheduledWork scheduledWork = new ScheduledWork(runnable, compositeDisposable);
        // If the composite refuses the work, the work is returned without being submitted.
        if (compositeDisposable != null && !compositeDisposable.add(scheduledWork)) {
            return scheduledWork;
        }
        ScheduledExecutorService scheduledExecutorService = this.executor;
        try {
            // The future is handed back to the work so that disposing it can cancel the task. A
            // delay of 0 or less uses submit and ignores the time unit.
            scheduledWork.setFuture(delay <= 0 ? scheduledExecutorService.submit((Callable) scheduledWork) : scheduledExecutorService.schedule((Callable) scheduledWork, delay, timeUnit));
        } catch (RejectedExecutionException e) {
            // On rejection the work is removed from the composite and the error is reported. The
            // work is still returned, but it holds no future.
            if (compositeDisposable != null) {
                compositeDisposable.delete(scheduledWork);
            }
            AnalyticsTracker.reportError(e);
        }
        return scheduledWork;
    }
}
