/*
 * Stores one action code and four argument objects, and on run casts the four to the types a
 * chosen static target expects and calls it. Two typed constructors fix the code at 12 or 16. The
 * general constructor takes any code and assigns first to fourth in order. Nothing is type-checked
 * at construction, so a code that does not match its arguments fails with ClassCastException only
 * when run executes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinFullscreenAdViewObserver;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.belrivio.me.ui.dialog.VipConfirmPopupWindow;
import com.belrivio.me.ui.dialog.VipPopupWindowRadioWeek;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class DispatchRunnable2 implements Runnable {
    /**
     * Selects the branch in run; fixed at construction.
     */
    public final int action;
    /**
     * Fields are named by position, but the typed constructors do not fill them in declaration
     * order, and the matching cases read them in that same shifted order.
     */
    public final Object second;
    public final Object first;
    public final Object third;
    public final Object fourth;

    /**
     * Action 12: the file goes into first and the config into second, so case 12 passes second,
     * third, fourth, then first.
     */
    public DispatchRunnable2(ConfigHolder configHolder, ResponseData responseData, Callback callback, File file) {
        this.action = 12;
        this.second = configHolder;
        this.third = responseData;
        this.fourth = callback;
        this.first = file;
    }

    /**
     * Action 16: the receiver is second and the file is first, and case 16 passes them in that
     * order.
     */
    public DispatchRunnable2(com.applovin.impl.sdk.c second, File first, com.applovin.impl.sdk.c.c_2 third, com.applovin.impl.sdk.c.a fourth) {
        this.action = 16;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The caller must pair i with matching types; for example i = 3 needs a FirestoreClient, a
     * Query, a List and a TaskCompletionSource in first to fourth.
     */
    public DispatchRunnable2(Object first, Object second, Object third, Object fourth, int i) {
        this.action = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    // Each action forwards the four stored arguments to a different target.
    @Override
    public final void run() {
        int action = this.action;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (action) {
            case 0:
                ArchiveWriter.write((File) first, (ArchiveWriter) second, (ResponseData) third, (ArchiveCallback) fourth);
                return;
            case 1:
                DefaultScheduler.b((DefaultScheduler) first, (TransportContext) second, (TransportScheduleCallback) third, (EventInternal) fourth);
                return;
            case 2:
                FirestoreClient.y((FirestoreClient) first, (TaskCompletionSource) second, (Context) third, (FirebaseFirestoreSettings) fourth);
                return;
            case 3:
                FirestoreClient.k((FirestoreClient) first, (Query) second, (List) third, (TaskCompletionSource) fourth);
                return;
            case 4:
                ImageViewUtils.d((com.applovin.impl.sdk.j) first, (String) second, (ImageView) third, (Uri) fourth);
                return;
            case 5:
                IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter) first, (JSONObject) second, (NativeAdSmashListener) third, (String) fourth);
                return;
            case 6:
                LevelPlayNativeAd.b((LevelPlayNativeAd) first, (AdapterNativeAdData) second, (AdapterNativeAdViewBinder) third, (AdInfo) fourth);
                return;
            case 7:
                MaxFullscreenAdImpl.j((MaxFullscreenAdImpl) first, (Activity) second, (Context) third, (com.applovin.impl.mediation.d.b) fourth);
                return;
            case 8:
                MaxFullscreenAdImpl.c((MaxFullscreenAdImpl) first, (String) second, (String) third, (Activity) fourth);
                return;
            case 9:
                MediationServiceImpl.b((MediationServiceImpl) first, (com.applovin.impl.w2) second, (Long) third, (MaxAdListener) fourth);
                return;
            case 10:
                MintegralMediationAdapter.a((MintegralMediationAdapter) first, (Map) second, (Context) third, (InitializationCompleteCallback) fourth);
                return;
            case 11:
                // Case 11 takes three files and a callback, with the callback in the third slot.
                FileArchiver.processFiles((File) first, (File) second, (Callback) third, (File) fourth);
                return;
            case 12:
                // The target takes the config first and the file last, which is why first is
                // passed at the end.
                FileArchiver.processResponse((ConfigHolder) second, (ResponseData) third, (Callback) fourth, (File) first);
                return;
            case 13:
                // The only case that builds a new object: it launches a purchase through the
                // billing singleton with a PurchaseCallback made from the week option window and
                // the confirm popup.
                Activity activity = (Activity) first;
                ProductDetail productDetail = (ProductDetail) second;
                VipPopupWindowRadioWeek week = (VipPopupWindowRadioWeek) third;
                VipConfirmPopupWindow confirmPopup = (VipConfirmPopupWindow) fourth;
                BillingManager.Companion.getInstance().launchPurchase(activity, productDetail, new PurchaseCallback(week, confirmPopup));
                return;
            case 14:
                AdSdkHelper.initialize((Context) first, (String) second, (AdSdkHelper) third, (LazyValue) fourth);
                return;
            case 15:
                com.applovin.impl.b1.c((com.applovin.impl.b1) first, (com.applovin.impl.adview.a) second, (Activity) third, (String) fourth);
                return;
            case 16:
                com.applovin.impl.sdk.c.b((com.applovin.impl.sdk.c) second, (File) first, (com.applovin.impl.sdk.c.c_2) third, (com.applovin.impl.sdk.c.a) fourth);
                return;
            case 17:
                com.applovin.impl.f.a((com.applovin.impl.f) first, (com.applovin.impl.f.b) second, (String) third, (String) fourth);
                return;
            case 18:
                com.applovin.impl.mediation.g.o((com.applovin.impl.mediation.g) first, (MaxAdapterResponseParameters) second, (MaxAdFormat) third, (Activity) fourth);
                return;
            case 19:
                com.applovin.impl.mediation.g.b((com.applovin.impl.mediation.g) first, (MaxAdapter.OnCompletionListener) second, (MaxAdapterInitializationParameters) third, (Activity) fourth);
                return;
            case 20:
                com.applovin.impl.h2 h2Var = (com.applovin.impl.h2) first;
                ViewGroup viewGroup = (ViewGroup) second;
                // The view group from second is passed last, after the context and observer.
                com.applovin.impl.h2.c(h2Var, (Context) third, (AppLovinFullscreenAdViewObserver) fourth, viewGroup);
                return;
            case 21:
                AppLovinAdViewEventListener appLovinAdViewEventListener = (AppLovinAdViewEventListener) first;
                AppLovinAd appLovinAd = (AppLovinAd) second;
                com.applovin.impl.l2.r(appLovinAdViewEventListener, appLovinAd, (AppLovinAdView) third, (AppLovinAdViewDisplayErrorCode) fourth);
                return;
            case 22:
                com.ironsource.xr.h((Context) first, (com.ironsource.qr) second, (com.ironsource.rr) third, (Context) fourth);
                return;
            // Covers action 23 and every other unmatched code, negative values included.
            default:
                com.applovin.impl.z1.a((com.applovin.impl.z1) first, (String) second, (com.applovin.impl.y1) third, (JSONObject) fourth);
                return;
        }
    }
}
