/*
 * Runnable that hands the time value fixed at construction to PerformanceMonitor.runSlowStepCheck
 * each time it runs.
 */
package unnamed;

import com.belrivio.me.util.PerformanceMonitor;

public final class SlowStepCheckTask
        implements Runnable {
    public final long time;

    public SlowStepCheckTask(long time) {
        this.time = time;
    }

    @Override
    public final void run() {
        long l = this.time;
        PerformanceMonitor.runSlowStepCheck(l);
    }
}
