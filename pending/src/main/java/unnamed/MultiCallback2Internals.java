/*
 * Adapts several library callback interfaces onto static helpers of other classes: each
 * implemented method casts receiver, first and second to the types its path expects and forwards
 * them, with the callback's own argument, to one static method. The constructor sets the four
 * fields once, and every method shares them. kind matters only in the methods that switch on it,
 * where one exact value picks one helper and every other value takes the default. An instance must
 * be built with objects matching the one interface method that will be invoked, or the casts throw
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.local.TargetData;
import com.google.firebase.firestore.model.SnapshotVersion;
import com.google.firebase.firestore.remote.RemoteEvent;
import com.google.firebase.firestore.util.Function;
import com.google.firebase.firestore.util.Supplier;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.belrivio.me.model.ad.AdRouter;
import com.belrivio.me.model.ad.AdRouterCallback;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.christmas.ChristmasOldHDFragment;
import com.belrivio.me.ui.oldhd.OldHDFragment;
import com.belrivio.me.ui.palm.PalmCameraFragment;
import com.belrivio.me.util.ToastUtils;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Executor;


/**
 * Library internals that were merged into MultiCallback2; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
public final class MultiCallback2Internals implements OnPaidEventListener, DismissCallback, ProductDetailsResponseListener, Continuation, SynchronizationGuard.CriticalSection, PaletteResultListener, Function, Supplier, ResultConsumer, com.applovin.impl.j4.a, PendingTask, com.applovin.impl.k2.a {

    /**
     * Compared only with 12, 9, 3 and 15, each in a different method; any other value sends that
     * method to its default helper.
     */
    public final int kind;

    /**
     * The object whose helper is called. Its required type depends on the method that runs:
     * MediationServiceImpl, FirebaseFirestore, DefaultScheduler, LocalStore,
     * ConfigRealtimeHttpClient or FirebaseRemoteConfig, or com.applovin.impl.l or m.
     */
    public final Object receiver;

    /**
     * Passed through unchanged as the helper's first extra argument; its expected type follows the
     * receiver's case.
     */
    public final Object first;

    /**
     * Passed through unchanged after first; its expected type also follows the receiver's case.
     */
    public final Object second;

    /**
     * Parameter order (receiver, kind, first, second) differs from field order, so callers must
     * match this signature rather than the field layout.
     */
    public MultiCallback2Internals(Object receiver, int kind, Object first, Object second) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
    }
    /**
     * With kind 12 the value goes to e together with a mediation.g and a j4; any other kind sends
     * it to d with a u2 and an ads.a.a. The value is cast to String in both branches, so a
     * non-String value throws ClassCastException.
     */
    @Override // com.applovin.impl.j4.a
    public void a(Object value) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        MediationServiceImpl mediationServiceImpl = (MediationServiceImpl) this.receiver;
        switch (kind) {
            case 12:
                MediationServiceImpl.e(mediationServiceImpl, (com.applovin.impl.mediation.g) first, (com.applovin.impl.j4) second, (String) value);
                break;
            default:
                MediationServiceImpl.d(mediationServiceImpl, (com.applovin.impl.u2) first, (com.applovin.impl.mediation.ads.a.a) second, (String) value);
                break;
        }
    }

    /**
     * Ignores kind and forwards the core Transaction with the stored executor and
     * Transaction.Function to FirebaseFirestore.c.
     */
    @Override // com.google.firebase.firestore.util.Function
    public Object apply(Object value) {
        return FirebaseFirestore.c((FirebaseFirestore) this.receiver, (Executor) this.first, (Transaction.Function) this.second, (com.google.firebase.firestore.core.Transaction) value);
    }

    /**
     * Ignores kind; whatever DefaultScheduler.a returns for the stored context and event becomes
     * the critical section's result.
     */
    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        return DefaultScheduler.a((DefaultScheduler) this.receiver, (TransportContext) this.first, (EventInternal) this.second);
    }

    /**
     * kind 9 passes a RemoteEvent and SnapshotVersion to g; any other kind passes an
     * ImmutableSortedMap and TargetData to j.
     */
    @Override // com.google.firebase.firestore.util.Supplier
    public Object get() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        LocalStore localStore = (LocalStore) this.receiver;
        switch (kind) {
            case 9:
                return LocalStore.g(localStore, (RemoteEvent) first, (SnapshotVersion) second);
            default:
                return LocalStore.j(localStore, (ImmutableSortedMap) first, (TargetData) second);
        }
    }

    /**
     * The finished task is appended after the two stored tasks. kind 3 routes to
     * ConfigRealtimeHttpClient.b and any other kind to FirebaseRemoteConfig.h, and the returned
     * object becomes the continuation's result.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        switch (this.kind) {
            case 3:
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) this.receiver, (Task) this.first, (Task) this.second, task);
            default:
                return FirebaseRemoteConfig.h((FirebaseRemoteConfig) this.receiver, (Task) this.first, (Task) this.second, task);
        }
    }

    /**
     * kind 15 calls l.c with an sdk.j and a j; any other kind calls m.a, with first cast to List
     * and second to sdk.j.
     */
    @Override // com.applovin.impl.k2.a
    public void a(com.applovin.impl.d2 event, com.applovin.impl.j2 info) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        Object receiver = this.receiver;
        switch (kind) {
            case 15:
                com.applovin.impl.l.c((com.applovin.impl.l) receiver, (com.applovin.impl.sdk.j) first, (com.applovin.impl.j) second, event, info);
                break;
            default:
                com.applovin.impl.m.a((com.applovin.impl.m) receiver, (List) first, (com.applovin.impl.sdk.j) second, event, info);
                break;
        }
    }
}
