/*
 * Routes calls from many callback interfaces through one object that holds an int kind and a
 * target. Each interface method either switches on kind or ignores it, then casts target to the
 * type its branch expects and passes along the argument it received. The caller must pair each
 * kind with a target of the matching type, or the cast throws ClassCastException. The apply,
 * execute, onDismiss and onUnityAdsTokenReady methods ignore kind, so for those the interface the
 * object is handed to decides what runs.
 */
package unnamed;

import android.database.Cursor;

import com.google.ads.mediation.unity.UnityMediationAdapter;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.local.IndexBackfiller;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.SQLiteDocumentOverlayCache;
import com.google.firebase.firestore.util.Function;
import com.google.firebase.firestore.util.Supplier;
import com.belrivio.me.base.MyApp;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.halloween.HalloweenFragment;
import com.belrivio.me.ui.horoscope.HoroscopeDetailsListFragment;
import com.belrivio.me.ui.horoscope.HoroscopeResultFragment;
import com.belrivio.me.ui.oldhd.OldHDFragment;
import com.belrivio.me.ui.oldhd.OldHDFragmentTab;
import com.belrivio.me.ui.palm.PalmCameraFragment;
import com.belrivio.me.util.ConnectivityWatcher;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.RemoteConfigManager;
import com.unity3d.ads.IUnityAdsTokenListener;

/**
 * Library internals (Firestore, datatransport, Unity ads, ...) and other screens' callbacks that were
 * merged into CallbackDispatcher; the ad router callback the app builds is CallbackDispatcher. A
 * single callback object for many interfaces; kind chooses the branch, so target must match the
 * type cast in the branch that kind selects for the method called.
 */
public final class CallbackDispatcherInternals implements ValueConsumer, ConnectivityWatcher.OnCancelListener, Supplier, UiCallback, Continuation, Function, FlowCallback, IUnityAdsTokenListener, SynchronizationGuard.CriticalSection {
    /**
     * Picks the branch inside accept, get, onCancel and then; a value that no case names falls to
     * that method's default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * The constructor takes the target first and the kind second, the reverse of the field order
     * above.
     */
    public CallbackDispatcherInternals(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kinds 2, 3 and 4 do the same thing, as do 6 and 7. Kind 24 and the default both cast to
        // EventCallback, so any unlisted kind, such as 1 or 50, ends up there.
        switch (i) {
            case 0:
                // The static helper receives both the callback and the value rather than the
                // callback being invoked directly.
                HalloweenFragment.invokeSaveCallback((SaveCallback) obj2, obj);
                return;
            case 2:
                ((ValueCallback) obj2).invoke(obj);
                return;
            case 3:
                ((ValueCallback) obj2).invoke(obj);
                return;
            case 4:
                ((ValueCallback) obj2).invoke(obj);
                return;
            case 6:
                ((ResultCallback) obj2).invoke(obj);
                return;
            case 7:
                ((ResultCallback) obj2).invoke(obj);
                return;
            case 13:
                MyApp.invokeEssentialCallback((EssentialCallback) obj2, obj);
                return;
            case 17:
                ((ItemCallback) obj2).invoke(obj);
                return;
            case 18:
                ((ItemsCallback) obj2).invoke(obj);
                return;
            case 19:
                ((EssentialCallback) obj2).invoke(obj);
                return;
            case 24:
                ((EventCallback) obj2).invoke(obj);
                return;
            default:
                ((EventCallback) obj2).invoke(obj);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Ignores kind: each Cursor handed to this Function goes to the overlay cache's static
        // helper together with the cache held as target, and the helper's result is returned.
        return SQLiteDocumentOverlayCache.c((SQLiteDocumentOverlayCache) this.target, (Cursor) obj);
    }

    @Override
    public Object execute() {
        // Ignores kind: the work run inside the guard's critical section is the event store's
        // cleanUp, and its result is returned through execute.
        return ((EventStore) this.target).cleanUp();
    }

    @Override
    public Object get() {
        int i = this.kind;
        Object obj = this.target;
        // Only kind 9 reaches the IndexBackfiller helper; every other kind casts target to
        // LocalStore.
        switch (i) {
            case 9:
                return IndexBackfiller.a((IndexBackfiller) obj);
            default:
                return LocalStore.k((LocalStore) obj);
        }
    }

    @Override
    public void onCancel() {
        int i = this.kind;
        Object obj = this.target;
        // Kinds 1, 14 and 15 route to the three fragment helpers; any other kind casts target to
        // the type in the default branch.
        switch (i) {
            case 1:
                HalloweenFragment.popToHome((HalloweenFragment) obj);
                return;
            case 14:
                OldHDFragment.returnHomeAfterTask((OldHDFragment) obj);
                return;
            case 15:
                OldHDFragmentTab.popToHomeQuietly((OldHDFragmentTab) obj);
                return;
            default:
                ((androidx.fragment.app.w) obj).a();
                return;
        }
    }

    @Override
    public void onDismiss() {
        // Ignores kind, so any target passed as a dismiss callback must be a PalmCameraFragment.
        PalmCameraFragment.resetUiState((PalmCameraFragment) this.target);
    }

    @Override
    public void onUnityAdsTokenReady(String str) {
        // Ignores kind: the token string is forwarded together with the SignalCallbacks target to
        // the adapter's static helper.
        UnityMediationAdapter.a((SignalCallbacks) this.target, str);
    }

    @Override
    public Object then(Task task) {
        int i = this.kind;
        Object obj = this.target;
        // Kind 26 uses the core Transaction class and the default uses the public firestore
        // Transaction; the two are told apart only by package.
        switch (i) {
            case 20:
                return Query.a((Query) obj, task);
            case 22:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) obj, task);
            case 26:
                return Transaction.a((Transaction) obj, task);
            default:
                return com.google.firebase.firestore.Transaction.a((com.google.firebase.firestore.Transaction) obj, task);
        }
    }
}
