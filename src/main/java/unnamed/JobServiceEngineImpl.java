/*
 * Connects a JobIntentService to the platform job scheduler. onStartJob always returns true, so
 * the job stays running. onStopJob returns the service's onStopCurrentWork result, which tells the
 * platform whether to reschedule.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

public final class JobServiceEngineImpl
extends JobServiceEngine {
    public final Object lock = new Object();
    public final JobIntentService service;

    public JobServiceEngineImpl(JobIntentService jobIntentService) {
        super(jobIntentService);
        this.service = jobIntentService;
    }

    public final IBinder compatGetBinder() {
        return this.getBinder();
    }

    public final boolean onStartJob(JobParameters jobParameters) {
        return true;
    }

    public final boolean onStopJob(JobParameters jobParameters) {
        return this.service.onStopCurrentWork();
    }
}
