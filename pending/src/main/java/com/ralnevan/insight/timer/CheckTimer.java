/*
 * Runs a repeating check: after a 5-second first delay, a posted task calls the listener, records
 * the uptime of that tick, passes it to TaskHelper and reposts itself every 500 ms. The loop runs
 * until cancel sets a flag that the task reads on its next run. The static timestamp lets any
 * caller ask whether a tick happened in the last 15 seconds.
 */
package com.ralnevan.insight.timer;

import android.os.SystemClock;

import com.ralnevan.insight.runtime.SettingsManager;
import com.ralnevan.insight.runtime.TaskHelper;
import com.ralnevan.insight.runtime.TaskScheduler;

public final class CheckTimer {
    private final Runnable checkTask;
    private boolean cancelled;
    private boolean scheduled;
    private final CheckListener listener;
    /**
     * Shared by every instance; it stays 0 until the first tick runs.
     */
    private static long lastActiveTime;

    public CheckTimer(CheckListener listener) {
        super();
        checkTask = new Runnable() {
            @Override
            public final void run() {
                // Cancelling takes effect here: the task returns without reposting, so the loop
                // ends.
                if (cancelled) {
                    return;
                }
                listener.onCheck();
                lastActiveTime = SystemClock.uptimeMillis();
                if (SettingsManager.getInstance().isEnabled()) {
                    TaskScheduler.getInstance().postDelayed(checkTask, 500L);
                } else {
                    TaskScheduler.getInstance().postDelayed(checkTask, 500L);
                }
                TaskHelper.updateActiveTime(lastActiveTime);
            }
        };
        this.cancelled = false;
        this.listener = listener;
        this.scheduled = true;
        TaskScheduler.getInstance().postDelayed(checkTask, 5000L);
    }

    public static boolean hasRecentActivity() {
        // Example: with the last tick at 100000 ms, a current uptime of 114000 gives 14000, which
        // counts as recent; 116000 gives 16000, which does not.
        if (SystemClock.uptimeMillis() - lastActiveTime > 15000L)
            return false;
        else {
            return true;
        }
    }

    public static long getLastActiveTime() {
        return lastActiveTime;
    }

    public final void scheduleCheck() {
        if (cancelled || scheduled) {
            return;
        }
        // Posts the task only when no loop is running; the task reschedules itself, so a single
        // loop is kept.
        scheduled = true;
        TaskScheduler.getInstance().postDelayed(checkTask, 5000L);
    }

    /**
     * Only sets the flag, so a post already queued still runs once, returns at the cancelled check
     * and ends the loop.
     */
    public final void cancel() {
        this.cancelled = true;
    }
}
