/*
 * Serves two callers through one class, chosen by constructor. Built with an Uploader and a
 * TransportContext, it acts as a synchronization critical section; built with a ConfigFetchHandler
 * and a HashMap, it acts as a Task continuation. Each method casts owner and arg back to its own
 * pair of types, so only the method that matches the constructor used can run, and the other
 * throws ClassCastException.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;

public final class UploadContinuation implements Continuation, SynchronizationGuard.CriticalSection {
    public final Object owner;
    public final Object arg;
    public final long timeMillis;

    // SynchronizationGuard.CriticalSection
    @Override
    public Object execute() {
        return Uploader.g((Uploader) owner, (TransportContext) arg, timeMillis);
    }

    // Continuation
    @Override
    public Object then(Task task) {
        return ConfigFetchHandler.e((ConfigFetchHandler) owner, timeMillis, (HashMap) arg, task);
    }

    public UploadContinuation(Uploader uploader, TransportContext transportContext, long j) {
        this.owner = uploader;
        this.arg = transportContext;
        this.timeMillis = j;
    }

    /**
     * The time comes before the map here, the reverse of the order in the Uploader constructor.
     */
    public UploadContinuation(ConfigFetchHandler configFetchHandler, long j, HashMap hashMap) {
        this.owner = configFetchHandler;
        this.timeMillis = j;
        this.arg = hashMap;
    }
}
