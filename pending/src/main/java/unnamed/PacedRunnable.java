/*
 * Reruns a task at a fixed rate, rescheduling itself after each run until the result handle is
 * disposed.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class PacedRunnable implements Runnable {
  public final Runnable task;
  public final TaskHandle result;
  public final TaskScheduler ticker;
  public final long period;

  /**
   * lastTime is the previous clock reading; deadlineOffset plus tickCount times period gives each
   * planned deadline.
   */
  public long lastTime;
  public long deadlineOffset;
  public long tickCount;

  public PacedRunnable(
      TaskScheduler ticker, long deadlineOffset, Runnable task, long lastTime, TaskHandle result, long period) {
    this.ticker = ticker;
    this.task = task;
    this.result = result;
    this.period = period;
    this.lastTime = lastTime;
    this.deadlineOffset = deadlineOffset;
  }

  @Override
  public final void run() {
    task.run();

    if (result.isDisposed()) {
      return;
    }

    TaskScheduler ticker = this.ticker;
    long currentTime = SchedulerClock.now(TimeUnit.NANOSECONDS);
    long currentDeadline;
    long tolerance = SchedulerClock.driftTolerance;

    long lastTime = this.lastTime;
    long period = this.period;
    // stay on the fixed-rate schedule unless the clock moved outside the tolerance window
    if (currentTime + tolerance >= lastTime && currentTime < lastTime + period + tolerance) {
      // Example: period 100, offset 1000, tickCount 0, lastTime 1000, tolerance 10 and now 1005
      // give tickCount 1, deadline 1100 and delay 95.
      currentDeadline = ++tickCount * period + deadlineOffset;
    } else {
      // If the clock then jumps to 5000, tickCount becomes 2, the deadline 5100 and the offset
      // 5100 - 2*100 = 4900, so later ticks count from here.
      deadlineOffset = (currentDeadline = currentTime + period) - ++tickCount * period;
    }
    this.lastTime = currentTime;

    TaskUtils.replaceHandle(
        result,
        ticker.schedule(
            this,
            currentDeadline - currentTime, TimeUnit.NANOSECONDS));
  }
}
