/*
 * Captures a selector number and three untyped values in a Runnable, so that a call can be handed
 * to any executor or handler and made later on whichever thread runs it. When run, the selector
 * picks one branch, which casts the values to that branch's types and makes a single call with
 * them. Flags 0 and 1 start a billing purchase for a VIP popup through the BillingRepository
 * singleton, each with its own popup callback. Every other flag passes the values to a static
 * helper of an ad SDK class. The instance holds no state beyond its four final fields, which never
 * change after construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.InputEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.q4$c;
import com.belrivio.me.ui.dialog.VipConfirmPopupWindow;
import com.belrivio.me.ui.dialog.VipPopupWindowRadio;
import com.belrivio.me.ui.dialog.VipPopupWindowRadioWeek;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.vungle.ads.internal.ui.VungleWebClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs one of several deferred calls, chosen by flag; first, second and third are cast to whatever
 * types that branch expects, so each creator must pass them in that order.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 4 and 6 to 28 each have their own case, and 5 and
     * every other int go to the default.
     */
    public final int flag;
    /**
     * Used as the first argument of the chosen call. In branches 2 to 28, except 22, 25, 26 and
     * 27, and in the default, it has the type of the class whose static method is called.
     */
    public final Object first;
    public final Object second;
    /**
     * Used as the third argument. Flag 23 passes it on as a plain Object with no cast, so any type
     * is accepted there.
     */
    public final Object third;

    /**
     * Stores the values with no checks, so a mismatched type shows up only when run casts it. The
     * parameter order puts first ahead of flag, unlike the field order.
     */
    public TaskRunnable(Object first, int flag, Object second, Object third) {
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int flag = this.flag;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Every flag not listed below falls through to the default branch, so an out-of-range flag
        // never fails here.
        switch (flag) {
            case 0: {
                // Flag 0 starts a purchase from the radio popup; the callback also gets the parent
                // confirm popup.
                VipPopupWindowRadio vipPopupWindowRadio = (VipPopupWindowRadio) first;
                // second must be a ProductOffer, or the cast throws ClassCastException before any
                // purchase starts.
                ProductOffer selectedOffer = (ProductOffer) second;
                VipConfirmPopupWindow parentPopup = (VipConfirmPopupWindow) third;
                VipRadioCompanion companion = VipPopupWindowRadio.Companion;
                // The billing singleton is fetched before the activity check, so getInstance runs
                // even when the popup's activity is null.
                BillingRepository singleton = BillingRepository.Companion.getInstance();
                Activity activity = vipPopupWindowRadio.e;
                // Throws NullPointerException here if the popup has no activity, before billing is
                // touched.
                activity.getClass();
                // Both popups go to the callback's constructor, so its handling of the purchase
                // result can reach the parent confirm popup as well as the radio popup.
                singleton.launch(activity, selectedOffer, new VipRadioPurchaseCallback(vipPopupWindowRadio, parentPopup));
                return;
            }
            // Flag 1 does the same for the weekly popup; here the activity comes straight from
            // first.
            case 1: {
                // Unlike flag 0, this branch passes the activity to launch as given, with no
                // getClass check.
                Activity activity = (Activity) first;
                ProductOffer selectedOffer = (ProductOffer) second;
                VipPopupWindowRadioWeek vipPopupWindowRadioWeek = (VipPopupWindowRadioWeek) third;
                VipRadioWeekCompanion companion = VipPopupWindowRadioWeek.Companion;
                // Only the weekly popup reaches the callback. This branch has no parent popup, and
                // the popup arrives in third rather than first.
                BillingRepository.Companion.getInstance().launch(activity, selectedOffer, new VipRadioWeekPurchaseCallback(vipPopupWindowRadioWeek));
                return;
            }
            // Flags 2 to 28 and the default only forward the three values to SDK helpers.
            case 2:
                // Argument order differs between neighbouring cases. Flag 2 expects the WebView
                // second and a String third, while flag 3 expects a Handler second and the WebView
                // third.
                VungleWebClient.d((VungleWebClient) first, (WebView) second, (String) third);
                return;
            case 3:
                VungleWebClient.c((VungleWebClient) first, (Handler) second, (WebView) third);
                return;
            case 4:
                com.unity3d.services.core.webview.WebView.a((com.unity3d.services.core.webview.WebView) first, (String) second, (ValueCallback) third);
                return;
            case 6:
                com.applovin.impl.adview.a.m((com.applovin.impl.adview.a) first, (String) second, (String) third);
                return;
            case 7:
                com.applovin.impl.sdk.network.b.e((com.applovin.impl.sdk.network.b) first, (com.applovin.impl.sdk.network.d) second, (AppLovinPostbackListener) third);
                return;
            case 8:
                // Flags 8 and 9 call different methods of the same class, both with an AdCallback
                // in third. They differ in second: a single ad object for 8, a List for 9.
                com.applovin.impl.b1.a((com.applovin.impl.b1) first, (com.applovin.impl.sdk.ad.b) second, (AdCallback) third);
                return;
            case 9:
                com.applovin.impl.b1.b((com.applovin.impl.b1) first, (List) second, (AdCallback) third);
                return;
            case 10:
                com.applovin.impl.b8.e((com.applovin.impl.b8) first, (com.applovin.impl.sdk.network.e) second, (AppLovinPostbackListener) third);
                return;
            case 11:
                com.applovin.impl.sdk.c.a((com.applovin.impl.sdk.c) first, (com.applovin.impl.sdk.ad.b) second, (com.applovin.impl.sdk.c.b) third);
                return;
            case 12:
                com.ironsource.c7.b((com.ironsource.c7) first, (com.ironsource.rj) second, (com.ironsource.vg) third);
                return;
            case 13:
                com.ironsource.d5.b((com.ironsource.d5) first, (ImpressionDataListener) second, (ImpressionData) third);
                return;
            case 14:
                com.ironsource.dl.o((com.ironsource.dl) first, (LevelPlayAdInfo) second, (LevelPlayAdError) third);
                return;
            case 15:
                com.ironsource.en.P((com.ironsource.en) first, (AdapterNativeAdData) second, (AdapterNativeAdViewBinder) third);
                return;
            case 16:
                // Flags 16 to 18 all target the same mediation class. 16 and 17 take a Runnable in
                // third, while 18 takes an Activity.
                com.applovin.impl.mediation.g.d((com.applovin.impl.mediation.g) first, (com.applovin.impl.u2) second, (Runnable) third);
                return;
            case 17:
                com.applovin.impl.mediation.g.c((com.applovin.impl.mediation.g) first, (String) second, (Runnable) third);
                return;
            case 18:
                com.applovin.impl.mediation.g.v((com.applovin.impl.mediation.g) first, (com.applovin.impl.u2) second, (Activity) third);
                return;
            case 19:
                com.applovin.impl.g5.e((com.applovin.impl.g5) first, (com.applovin.impl.u4) second, (com.applovin.impl.t4.a) third);
                return;
            case 20:
                com.ironsource.gl.r((com.ironsource.gl) first, (Activity) second, (String) third);
                return;
            case 21:
                com.applovin.impl.j4.d((com.applovin.impl.j4) first, (Executor) second, (com.applovin.impl.j4.b) third);
                return;
            case 22:
                com.applovin.impl.l2.B((MaxAdReviewListener) first, (String) second, (MaxAd) third);
                return;
            case 23:
                // second must be a Long. A primitive long given to the constructor autoboxes to
                // Long, so the cast succeeds, but an int boxes to Integer and the cast then throws
                // ClassCastException.
                com.applovin.impl.sdk.m.b((com.applovin.impl.sdk.m) first, (Long) second, third);
                return;
            case 24:
                com.applovin.impl.sdk.q.d((com.applovin.impl.sdk.q) first, (List) second, (InputEvent) third);
                return;
            case 25:
                // Here first is cast to the outer class q4, while the called method lives on its
                // nested class c.
                q4$c.b((com.ironsource.q4) first, (String) second, (com.ironsource.q4.d) third);
                return;
            case 26:
                // Flags 26 and 27 both pass a context, init request and listener, but in different
                // slots: the context is second for 26 and first for 27.
                com.ironsource.uj.d((InitRequest) first, (Context) second, (InitListener) third);
                return;
            case 27:
                com.ironsource.ul.d((Context) first, (LevelPlayInitRequest) second, (LevelPlayInitListener) third);
                return;
            case 28:
                com.applovin.impl.v0.b((com.applovin.impl.v0) first, (com.applovin.impl.r0) second, (Activity) third);
                return;
            default:
                // Flag 5 and any value outside 0 to 28 land here and are still cast. They need a
                // v3, a View and a List, and any non-null value of another type throws
                // ClassCastException.
                com.applovin.impl.v3.b((com.applovin.impl.v3) first, (View) second, (List) third);
                return;
        }
    }
}
