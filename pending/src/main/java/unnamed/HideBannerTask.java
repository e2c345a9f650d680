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
 * Runnable that picks one of thirty fixed actions by opCode. Each action gives target and argument
 * its own meaning. Callers must pass objects of the types the chosen case casts to, or run()
 * throws ClassCastException.
 */
public final class HideBannerTask implements Runnable {
    public final int opCode;
    public final Object target;
    public final Object argument;

    /**
     * The helper argument is not stored. opCode 29 has no case of its own, so run() reaches the
     * default branch and updates tooltip_text_rect from tooltip_view.
     */
    public HideBannerTask(TooltipHelper helper, View tooltip_view, Rect tooltip_text_rect) {
        this.opCode=29;
        this.target=tooltip_view;
        this.argument=tooltip_text_rect;
    }

    @Override
    public final void run() {
        Object receiver = this.target;
        Object param = this.argument;
        // Any opCode outside 0 to 28 lands in the default branch, which casts target to View and
        // argument to Rect.
        switch (this.opCode) {
            case 0:
                BackgroundTask.execute((Context) receiver,(BackgroundTask) param);
                return;
            case 1:
                ActivityScope.a((FragmentActivity) receiver,(Runnable) param);
                return;
            case 2:
                ActivityScope.b((Activity) receiver,(Runnable) param);
                return;
            case 3:
                AdMobManager.hideBannerFor((AdMobManager) receiver,(String) param);
                return;
            case 4:
                AgeResultFragment ager = (AgeResultFragment) receiver;
                Bitmap bitmap = (Bitmap) param;
                AgeResultBinding binding = ager.binding;
                // The bitmap is dropped when the fragment has no binding at this moment.
                if (binding != null) {
                    binding.resultImage.setImageBitmap(bitmap);
                }
                return;
            case 5:
                AndroidAppCheckTokenProvider.f((TokenProvider.TokenChangeListener) receiver,(AppCheckTokenResult) param);
                return;
            case 6:
                AndroidAuthTokenProvider.c((TokenProvider.TokenChangeListener) receiver,(InternalTokenResult) param);
                return;
            case 7:
                CallbackRelay.dispatch((CallbackRelay) receiver,(ResultCallback3) param);
                return;
            case 8:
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
                AppLovinFullscreenActivity.b((AppLovinFullscreenActivity) receiver,(Long) param);
                return;
            case 13:
                AsyncQueue.e((AsyncQueue) receiver,(AsyncQueue.TimerId) param);
                return;
            case 14:
                AwardTwoPopupwindow two = (AwardTwoPopupwindow) receiver;
                Handler handler = (Handler) param;
                try {
                    // The check-in reward is used before rewardListener.onComplete, and the
                    // follow-up popup is posted 100 ms later on the given handler.
                    // useCheckinReward is called only when hasCheckinReward is set and featureType
                    // is non-null. Its result only decides whether the log line is written.
                    Log.d("AwardTwoPopupwindow", "激励广告回调执行，position: " + two.position);
                    // 检查并使用签到奖励（如果有）
                    if (two.hasCheckinReward && two.featureType != null && CheckinRewardManager.INSTANCE.useCheckinReward(two.featureType)) {
                        Log.d("AwardTwoPopupwindow", "已使用签到奖励权限: " + two.featureType.getDisplayName());
                    }

                    two.rewardListener.onComplete();
                    Log.d("AwardTwoPopupwindow", "onComplete回调执行完成");
                    
                    handler.postDelayed(new PopupShowRunnable(two, 1), 100);
                } catch (Exception e) {
                    e.getMessage();
                    
                    // 出错时尝试关闭对话框
                    try {
                        if (two.isDialogShowing()) {
                            two.dismissDialog();
                        }
                    } catch (Exception dismissE) {
                        dismissE.getMessage();
                    }
                }
                return;
            case 15:
                BackgroundQueue.a((BackgroundQueue) receiver,(Runnable) param);
                return;
            case 16:
                sl$a.e((sl) receiver,(gx4) param);
                return;
            case 17:
                com.vungle.ads.a.a((com.vungle.ads.a) receiver,(gx4) param);
                return;
            case 18:
                gm$a.b((gm) receiver,(gx4) param);
                return;
            case 19:
                BeautySelectBinding beautySelectBinding1 = (BeautySelectBinding) receiver;
                BeautySelectFragment beautySelectFragment = (BeautySelectFragment) param;
                View view1 = beautySelectBinding1.scanArea1;
                View view2 = beautySelectBinding1.scanLine1;
                View view3 = beautySelectBinding1.scanArea2;
                View view4 = beautySelectBinding1.scanLine2;
                // Each scan line travels from one line height above its area's top to one line
                // height below its bottom. For example, top 100, bottom 500 and a 20 px line give
                // fromY 80 and toY 520.
                TranslateAnimation translateAnimation1 = new TranslateAnimation(0.0f, 0.0f,  (float)view1.getTop()-(float)(view2.getBottom()-view2.getTop()) , (float)view1.getBottom()+(float)(view2.getBottom()-view2.getTop()));
                translateAnimation1.setDuration(2000L);
                // A repeat count of -1 is Animation.INFINITE, so the 2000 ms sweep loops until
                // cancelled. Both animations are only stored on the fragment here, not started.
                translateAnimation1.setRepeatCount(-1);
                beautySelectFragment.slideAnimation1=translateAnimation1;

                TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, (float)view3.getTop()-(float)(view4.getBottom()-view4.getTop()), (float)view3.getBottom()+(float)(view4.getBottom()-view4.getTop()));
                translateAnimation2.setDuration(2000L);
                translateAnimation2.setRepeatCount(-1);
                beautySelectFragment.slideAnimation2= translateAnimation2;

                return;
            case 20:
                BiddingBaseManager.a((BiddingBaseManager) receiver,(BiddingSignals) param);
                return;
            case 21:
                BiddingBaseManager.b((BiddingBaseManager) receiver,(String) param);
                return;
            case 22:
                BillingRepository launchRepository = (BillingRepository) receiver;
                final PurchaseLaunchEvent event = (PurchaseLaunchEvent) param;
            // The timeout event is logged only while isLaunching is set. It also needs fu1.a to
            // hold for the pending launch's flowId (null when nothing is pending) and this event's
            // flowId.
            if (launchRepository.isLaunching.get()) {
                final PurchaseLaunchEvent pendingLaunch = launchRepository.pendingLaunch;
                if (fu1.a((pendingLaunch != null) ? pendingLaunch.flowId : null, event.flowId)) {
                    AnalyticsTracker.logBillingEvent(event, "flow_timeout", "timeout", null, "callback_timeout", null, null, 104);
                }
            }
            return;
                  case 23:
            final String type = (String) receiver;
            final BillingRepository refreshRepository = (BillingRepository) param;
            // MessageEvent(12) is posted for every type. Callbacks are flushed only for "subs",
            // and only when pendingSubsSku or pendingSkuQuery is non-null.
            ny0.b().e(new MessageEvent(12));
            if (type.equals("subs")) {
                final CopyOnWriteArrayList pendingCallbacks = refreshRepository.pendingCallbacks;
                if (refreshRepository.pendingSubsSku != null || refreshRepository.pendingSkuQuery != null) {
                    final Iterable snapshot = (Iterable) k40.S0(pendingCallbacks);
                    // Every callback in the snapshot is removed from pendingCallbacks before any
                    // of them runs.
                    for (final Object element : snapshot) {
                        final kd1 callback = (kd1) element;
                        pendingCallbacks.remove(callback);
                    }
                    final Iterable snapshot2 = snapshot;
                    for (final Object element2 : snapshot2) {
                        final kd1 pendingCallback = (kd1) element2;
                        // A throwing callback is swallowed so the remaining ones still run.
                        try {
                            pendingCallback.invoke();
                        }
                        catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            }
            return;
                case 24:
                    Callables.a((Supplier<?>) receiver,(Runnable) param);
                    return;
                case 25:
                    CartoonFragment.setPreviewBitmap((CartoonViewBinding) receiver,(CartoonFragment) param);
                    return;
                case 26:
                    final Fragment christmasFragment = (ChristmasFragment2) receiver;
                    final AnimationHolder animationHolder = (AnimationHolder) param;
                    ((AppImageRequest) ((AppImageRequests) com.bumptech.glide.a.d(christmasFragment.getContext()).d(christmasFragment)).h(Drawable.class)).N().P()
                            .H((AppCompatImageView) animationHolder.imageView);
                    ((PhotoEditorView) animationHolder.photoEditorView).getSource().setImageBitmap(null);
                    
                    return;
                case 27:
                    CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken) receiver,(String) param);
                    return;
                case 28:
                    dh0$a.a((dh0) receiver,(Throwable) param);
                    return;
            default:
                View tooltipView = (View) receiver;
                Rect tooltipRect = (Rect) param;
                TooltipHelper.updateTooltipRect(tooltipRect,tooltipView);
                return;
        }
    }

    /**
     * General constructor. opCode selects the case in run(), and target and argument must match
     * that case's casts.
     */
    public HideBannerTask(int opCode, Object target, Object argument) {
        this.opCode=opCode;
        this.target=target;
        this.argument=argument;
    }
}
