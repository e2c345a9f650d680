/*
 * Declares two operations that each take a long: post hands over a ResumeHandle, and schedule
 * takes a Runnable and a TaskContext and returns a TimeoutHandle.
 */
package unnamed;

public interface Scheduler {
    void post(long j, ResumeHandle handle);

    TimeoutHandle schedule(long j, Runnable runnable, TaskContext context);
}
