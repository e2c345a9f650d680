/*
 * Forwards a task's two stored objects, receiver and param, to one helper per kind: cases switches
 * on the kind, casts both objects to the types that helper expects and calls it, so each kind
 * fixes what the two fields must hold. A kind with no case does nothing there. The tooltip method
 * covers the default path, treating receiver as the tooltip view and param as the rect to update.
 * Only kind 8 does more than a single forwarding call.
 */
package unnamed;

import com.belrivio.me.event.MessageEvent;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.firestore.core.ActivityScope;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.BackgroundQueue;
import com.google.firebase.internal.InternalTokenResult;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.age.AgeResultFragment;
import com.belrivio.me.ui.beauty.BeautySelectFragment;
import com.belrivio.me.ui.cartoon.CartoonFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment2;
import com.belrivio.me.ui.dialog.AwardTwoPopupwindow;
import com.belrivio.me.util.CheckinRewardManager;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cases of HideBannerTask that served only library internals; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
final class HideBannerTaskInternals {
    // The task's target and argument, by the names that these cases give them.
    Object receiver;
    Object param;

    // Cases of public final void run()
    void cases(int kind) {
        // An unlisted kind, such as 3, 14 or 19, matches no case and returns without reading
        // receiver or param.
        switch (kind) {
            case 0:
                // The context comes first and the task second, both passed straight through
                // without checks.
                BackgroundTask.execute((Context) receiver,(BackgroundTask) param);
                return;
            case 1:
                // Kinds 1 and 2 go to two different scope helpers: 1 needs a FragmentActivity
                // receiver, while 2 accepts any Activity.
                ActivityScope.a((FragmentActivity) receiver,(Runnable) param);
                return;
            case 2:
                ActivityScope.b((Activity) receiver,(Runnable) param);
                return;
            case 5:
                // Kinds 5 and 6 both need a token-change listener as receiver and differ only in
                // the result type held in param.
                AndroidAppCheckTokenProvider.f((TokenProvider.TokenChangeListener) receiver,(AppCheckTokenResult) param);
                return;
            case 6:
                AndroidAuthTokenProvider.c((TokenProvider.TokenChangeListener) receiver,(InternalTokenResult) param);
                return;
            case 7:
                CallbackRelay.dispatch((CallbackRelay) receiver,(ResultCallback3) param);
                return;
            case 8:
                // Both casts run before the try block, so a wrong receiver or param type throws
                // here and onFinished is never reached.
                TaskTracker tracker = (TaskTracker) receiver;
                Runnable runnable = (Runnable) param;
                // onFinished runs in finally, so the tracker is told even when the runnable
                // throws. The exception still propagates out of run().
                try {
                    runnable.run();
                    return;
                } finally {
                    tracker.onFinished();
                }
            case 9:
                AppLovinAdServiceImpl.f((AppLovinAdLoadListener) receiver,(com.applovin.impl.sdk.ad.b) param);
                return;
            case 10:
                AppLovinAdServiceImpl.e((AppLovinAdServiceImpl) receiver,(com.applovin.impl.p1) param);
                return;
            case 11:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) receiver,(AppLovinAd) param);
                return;
            case 12:
                // A param that is not a Long throws ClassCastException, while a null param passes
                // the cast and reaches the helper as null.
                AppLovinFullscreenActivity.b((AppLovinFullscreenActivity) receiver,(Long) param);
                return;
            case 13:
                AsyncQueue.e((AsyncQueue) receiver,(AsyncQueue.TimerId) param);
                return;
            case 15:
                BackgroundQueue.a((BackgroundQueue) receiver,(Runnable) param);
                return;
            case 16:
                // Kinds 16, 17 and 18 all take a gx4 param but each needs its own receiver type.
                sl$a.e((sl) receiver,(gx4) param);
                return;
            case 17:
                com.vungle.ads.a.a((com.vungle.ads.a) receiver,(gx4) param);
                return;
            case 18:
                gm$a.b((gm) receiver,(gx4) param);
                return;
            case 20:
                // Kinds 20 and 21 share a receiver type: 20 passes bidding signals and 21 a
                // String.
                BiddingBaseManager.a((BiddingBaseManager) receiver,(BiddingSignals) param);
                return;
            case 21:
                BiddingBaseManager.b((BiddingBaseManager) receiver,(String) param);
                return;
                case 24:
                    // The receiver is cast with an unknown type argument, so any Supplier passes
                    // the cast.
                    Callables.a((Supplier<?>) receiver,(Runnable) param);
                    return;
                case 27:
                    CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken) receiver,(String) param);
                    return;
                case 28:
                    // Here param carries a Throwable, so this kind hands over an error rather than
                    // a value.
                    dh0$a.a((dh0) receiver,(Throwable) param);
                    return;
        }
    }

    /**
     * The helper argument is not stored. opCode 29 has no case of its own, so run() reaches the
     * default branch and updates tooltip_text_rect from tooltip_view.
     */
    HideBannerTaskInternals(TooltipHelper helper, View tooltip_view, Rect tooltip_text_rect) {
        
        
        
    }

    // The default case of HideBannerTask.run
    void tooltip(Object receiver, Object param) {
        // switch (0) always selects default, so the body runs on every call whatever the task's
        // kind.
        switch (0) {
            default:
                View tooltipView = (View) receiver;
                Rect tooltipRect = (Rect) param;
                // The rect is passed first and the view second, the reverse of the order in which
                // they arrive.
                TooltipHelper.updateTooltipRect(tooltipRect,tooltipView);
                return;
        }
    }
}
