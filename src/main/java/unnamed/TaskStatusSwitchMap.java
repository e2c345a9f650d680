/*
 * Fills a table, once at class initialization, from TaskStatus ordinal to case numbers 1 through
 * 5, with 0 left for any constant not listed.
 */
package unnamed;

import com.belrivio.me.util.TaskStatus;

/** Case numbers of the task statuses, indexed by their ordinals. */
public abstract class TaskStatusSwitchMap {
    public static final int[] TASK_STATUS_SWITCH_MAP;

    static {
        int[] cases = new int[TaskStatus.values().length];
        // Each entry has its own guard, so a constant missing at run time throws NoSuchFieldError
        // and leaves only its own slot at 0.
        try {
            cases[TaskStatus.PENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[TaskStatus.PROGRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[TaskStatus.COMPLETED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[TaskStatus.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            cases[TaskStatus.VIOLATION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        TASK_STATUS_SWITCH_MAP = cases;
    }
}
