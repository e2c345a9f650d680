/*
 * Holds a work scheduler, a clock and an initially empty map of runnables, with a log tag built
 * once for the class.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker
{
    public static final String TAG = WorkLogger.makeTag("DelayedWorkTracker");
    public final WorkScheduler scheduler;
    public final DelayClock clock;
    public final HashMap runnables;
    
    public DelayedWorkTracker(WorkScheduler scheduler, DelayClock clock)
    {
        this.scheduler = scheduler;
        this.clock = clock;
        this.runnables = new HashMap();
    }
}
