/*
 * Runs one of several deferred actions chosen by opCode, casting target and argument to the types
 * that case expects; an opCode with no case does nothing. The cases set the age result bitmap,
 * finish a reward popup, prepare scan-line animations, log a purchase timeout, flush subscription
 * callbacks, and refresh the cartoon and Christmas screens. The roles of target and argument
 * change from case to case, so each constructor call must pair the opCode with matching objects,
 * or run() throws ClassCastException.
 */
package unnamed;

import com.belrivio.me.event.MessageEvent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.belrivio.me.ui.age.AgeResultFragment;
import com.belrivio.me.ui.beauty.BeautySelectFragment;
import com.belrivio.me.ui.cartoon.CartoonFragment;
import com.belrivio.me.ui.christmas.ChristmasFragment2;
import com.belrivio.me.ui.dialog.AwardTwoPopupwindow;
import com.belrivio.me.util.CheckinRewardManager;
import com.belrivio.me.weight.GlideRequests;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class HideBannerTask implements Runnable {
    public final int opCode;
    public final Object target;
    public final Object argument;


    @Override
    public final void run() {
        Object receiver = this.target;
        Object param = this.argument;
        switch (this.opCode) {
            case 4:
                AgeResultFragment ager = (AgeResultFragment) receiver;
                Bitmap bitmap = (Bitmap) param;
                FragmentAgeResultBinding binding = ager.binding;
                if (binding != null) {
                    binding.resultImage.setImageBitmap(bitmap);
                }
                return;
            case 14:
                AwardTwoPopupwindow two = (AwardTwoPopupwindow) receiver;
                Handler handler = (Handler) param;
                try {
                    Log.d("AwardTwoPopupwindow", "激励广告回调执行，position: " + two.position);
                    // 检查并使用签到奖励（如果有）
                    if (two.hasCheckinReward && two.featureType != null && CheckinRewardManager.INSTANCE.useCheckinReward(two.featureType)) {
                        Log.d("AwardTwoPopupwindow", "已使用签到奖励权限: " + two.featureType.getDisplayName());
                    }

                    two.rewardListener.onComplete();
                    Log.d("AwardTwoPopupwindow", "onComplete回调执行完成");
                    
                    // Reached only if onComplete returned normally; the PopupShowRunnable is
                    // posted 100 ms later on the given handler.
                    handler.postDelayed(new PopupShowRunnable(two, 1), 100);
                } catch (Exception e) {
                    // 出错时尝试关闭对话框
                    try {
                        // Exceptions from isShowing or dismiss are swallowed, so nothing thrown
                        // inside this case's try escapes run().
                        if (two.isShowing()) {
                            two.dismiss();
                        }
                    } catch (Exception dismissE) {
                    }
                }
                return;
            case 19:
                BeautySelectBinding beautySelectBinding1 = (BeautySelectBinding) receiver;
                BeautySelectFragment beautySelectFragment = (BeautySelectFragment) param;
                View view1 = beautySelectBinding1.firstLayout;
                View view2 = beautySelectBinding1.scanLine1;
                View view3 = beautySelectBinding1.secondLayout;
                View view4 = beautySelectBinding1.scanLine2;
                // fromY starts one scan-line height above view1's top and toY ends the same
                // distance below its bottom: top 100, bottom 500 and a 20-pixel line give 80 to
                // 520. Positions are read now, so views not yet laid out give 0 to 0.
                TranslateAnimation translateAnimation1 = new TranslateAnimation(0.0f, 0.0f,  (float)view1.getTop()-(float)(view2.getBottom()-view2.getTop()) , (float)view1.getBottom()+(float)(view2.getBottom()-view2.getTop()));
                translateAnimation1.setDuration(2000L);
                // The 2000 ms sweep loops until cancelled. Both animations are only stored on the
                // fragment here, not started.
                translateAnimation1.setRepeatCount(Animation.INFINITE);
                beautySelectFragment.slideAnimation1=translateAnimation1;

                // Same sweep for secondLayout, using scanLine2's height.
                TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, (float)view3.getTop()-(float)(view4.getBottom()-view4.getTop()), (float)view3.getBottom()+(float)(view4.getBottom()-view4.getTop()));
                translateAnimation2.setDuration(2000L);
                translateAnimation2.setRepeatCount(Animation.INFINITE);
                beautySelectFragment.slideAnimation2= translateAnimation2;

                return;
            case 22:
                BillingRepository launchRepository = (BillingRepository) receiver;
                final PurchaseLaunchEvent event = (PurchaseLaunchEvent) param;
            // The timeout event is logged only while isLaunching is set. It also needs Intrinsics.areEqual to
            // hold for the pending launch's flowId (null when nothing is pending) and this event's
            // flowId.
            if (launchRepository.isLaunching.get()) {
                final PurchaseLaunchEvent pendingLaunch = launchRepository.pendingLaunch;
                if (Intrinsics.areEqual((pendingLaunch != null) ? pendingLaunch.flowId : null, event.flowId)) {
                    PurchaseAnalytics.recordEvent(event, "flow_timeout", "timeout", null, "callback_timeout", null, null);
                }
            }
            return;
                  case 23:
            final String type = (String) receiver;
            final BillingRepository refreshRepository = (BillingRepository) param;
            // MessageEvent(12) is posted for every type. Callbacks are flushed only for "subs",
            // and only when pendingSubsSku or pendingSkuQuery is non-null.
            EventBus.getDefault().post(new MessageEvent(12));
            if (type.equals("subs")) {
                final CopyOnWriteArrayList pendingCallbacks = refreshRepository.pendingCallbacks;
                if (refreshRepository.pendingSubsSku != null || refreshRepository.pendingSkuQuery != null) {
                    // The snapshot is taken and every entry is removed from pendingCallbacks
                    // before any callback runs. A callback added during the loop therefore waits
                    // for a later flush, and none runs twice from this call.
                    final Iterable snapshot = CollectionsKt.toList(pendingCallbacks);
                    for (final Object element : snapshot) {
                        final Function0 callback = (Function0) element;
                        pendingCallbacks.remove(callback);
                    }
                    final Iterable snapshot2 = snapshot;
                    for (final Object element2 : snapshot2) {
                        final Function0 pendingCallback = (Function0) element2;
                        // An Exception from one callback is caught and its message discarded, so
                        // the remaining callbacks still run; Errors still propagate.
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
                case 25:
                    ((CartoonFragment) param).setPreviewBitmap((CartoonBinding) receiver);
                    return;
                case 26:
                    final Fragment christmasFragment = (ChristmasFragment2) receiver;
                    final ChristmasBinding animationHolder = (ChristmasBinding) param;
                    ((GlideRequests) com.bumptech.glide.Glide.with(christmasFragment)).as(Drawable.class)
                            .into((AppCompatImageView) animationHolder.ivTouch);
                    ((PhotoEditorView) animationHolder.photoEditorView).getSource().setImageBitmap(null);
                    
                    return;
        }
    }

    /**
     * Only stores the three values; nothing is checked until run() casts them.
     */
    public HideBannerTask(int opCode, Object target, Object argument) {
        this.opCode=opCode;
        this.target=target;
        this.argument=argument;
    }
}
