/*
 * Picks work to schedule and hands it to schedulers. Inside one database transaction it reads a
 * limited batch and marks each of those specs scheduled, and it also reads up to 200 eligible
 * specs, which it leaves unmarked. After the transaction ends, schedulers with limited slots get
 * the first batch and the others get the second.
 */
package unnamed;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkSchedulers {

    public static final String TAG = Logger2.tagWithPrefix("Schedulers");

    public static void scheduleEligibleWork(Configuration configuration, WorkDatabase workDatabase,
            List<Scheduler> schedulers)
    {
        // 非空，或 不为 0
        if(schedulers == null || schedulers.size() == 0) {
            return;
        }
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        workDatabase.beginTransaction();
        List<WorkSpec> eligibleWorkSpecsForScheduling;
        List<WorkSpec> allEligibleWorkSpecsForScheduling;
        try {
            // On Android M the limit is halved, so a maxSchedulerLimit of 20 fetches 10.
            int i = Build.VERSION.SDK_INT == Build.VERSION_CODES.M ? configuration.maxSchedulerLimit / 2 : configuration.maxSchedulerLimit;
            WorkSpecDaoImpl dao = (WorkSpecDaoImpl) workSpecDao;
            eligibleWorkSpecsForScheduling = dao.getEligibleWorkForScheduling(i);

            allEligibleWorkSpecsForScheduling = dao.getAllEligibleWorkSpecsForScheduling(200);

            if (eligibleWorkSpecsForScheduling.size() > 0) {
                // Every spec in the batch gets the same timestamp.
                long currentTimeMillis = System.currentTimeMillis();
                for (WorkSpec workSpec : eligibleWorkSpecsForScheduling) {
                    dao.markWorkSpecScheduled(workSpec.id, currentTimeMillis);
                }
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            // Ending without setTransactionSuccessful rolls the marks back if a query throws.
            workDatabase.endTransaction();
        }
        // Schedulers are called only after the transaction has closed, so the marks are already
        // committed.
        if (eligibleWorkSpecsForScheduling.size() > 0) {
            WorkSpec[] workSpecArray = eligibleWorkSpecsForScheduling.toArray(new WorkSpec[eligibleWorkSpecsForScheduling.size()]);

            for (Scheduler scheduler2 : schedulers) {
                if (scheduler2.hasLimitedSchedulingSlots()) {
                    scheduler2.schedule(workSpecArray);
                }
            }
        }
        if (allEligibleWorkSpecsForScheduling.size() > 0) {
            WorkSpec[] workSpecArray = allEligibleWorkSpecsForScheduling.toArray(new WorkSpec[allEligibleWorkSpecsForScheduling.size()]);

            for (Scheduler scheduler3 : schedulers) {
                if (!scheduler3.hasLimitedSchedulingSlots()) {
                    scheduler3.schedule(workSpecArray);
                }
            }
        }
    }
}
