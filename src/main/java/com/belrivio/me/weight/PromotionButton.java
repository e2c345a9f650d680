/*
 * Shows a promotion button whose gift icon pulses every 5 seconds and whose red dot stays until a
 * click is stored in SharedPreferences. The pulse loop is a GiftPulseRunnable on a main-looper
 * Handler. It is first posted 1 s after construction, reposted on attach when visible, and removed
 * by stopAnimations on detach. A click is debounced, logged and stored, then hides the dot and
 * plays the pulse once. It goes to the OnPromotionClickListener, or shows a not-configured toast
 * when none is set.
 */
package com.belrivio.me.weight;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivio.me.R;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.ToastUtils;
import com.belrivio.me.util.Utils;

import unnamed.OnPromotionClickListener;

public class PromotionButton extends RelativeLayout {

    @BindView(R.id.btnPromotion)
    RelativeLayout btnPromotion;

    @BindView(R.id.ivGift)
    ImageView ivGift;

    @BindView(R.id.redDot)
    View redDot;


    /**
     * The periodic pulse and the click feedback both restart this same Animation instance.
     */
    public final Animation giftAnimation;
    /**
     * The Handler is tied to the main looper, so the pulse task runs on the UI thread wherever the
     * button is built.
     */
    public final Handler handler;
    /**
     * Only the task stored here is removed by stopAnimations or by the next attach.
     */
    public GiftPulseRunnable animationTask;
    public OnPromotionClickListener clickListener;

    public PromotionButton(@NonNull Context context) {
        this(context, null);
    }

    public PromotionButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化视图
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_promotion_button, this, false);
        ButterKnife.bind(this, view);
        addView(view);

        // 初始化动画
        giftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.gift_pulse);

        // 初始化主线程 Handler
        handler = new Handler(Looper.getMainLooper());

        // 检查是否已点击
        SharedPreferences prefs = context.getSharedPreferences("promotion_button_prefs", Context.MODE_PRIVATE);
        boolean hasClicked = prefs.getBoolean("promotion_button_clicked", false);

        // 更新红点状态
        if (redDot != null) {
            // The dot shows until the clicked flag is stored; onPromotionClick writes the same
            // key.
            redDot.setVisibility(hasClicked ? GONE : VISIBLE);
        }

        // 开始脉冲动画
        animationTask = new GiftPulseRunnable(this);
        // This task is posted before attach; if the button is visible at attach,
        // onAttachedToWindow removes it and posts a fresh one.
        handler.postDelayed(animationTask, 1000); // 延迟1秒后开始
    }

    public void stopAnimations() {
        // 停止自定义动画任务
        if (handler != null && animationTask != null) {
            handler.removeCallbacks(animationTask);
        }

        // 停止ImageView的动画
        if (ivGift != null) {
            ivGift.clearAnimation();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.getVisibility() == View.VISIBLE) {
            // 移除已排队的任务，避免重复调度
            if (animationTask != null) {
                // Each task reposts itself, so the old one is removed first to keep a single loop
                // running.
                handler.removeCallbacks(animationTask);
            }
            animationTask = new GiftPulseRunnable(this);
            handler.postDelayed(animationTask, 1000);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the handler would keep reposting the task after the view leaves the
        // window.
        stopAnimations();
    }

    @OnClick(R.id.btnPromotion)
    public void onPromotionClick() {
        // 添加防抖处理
        if (ClickUtil.isStrictFastDoubleClick(null)) {
            return;
        }

        // 上报点击事件
        Utils.event(getContext(), "promotion_button_click", "promotion_floating_button");

        // 标记为已点击
        SharedPreferences prefs = getContext().getSharedPreferences("promotion_button_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("promotion_button_clicked", true);
        // apply() persists asynchronously; the dot is hidden directly below instead of waiting for
        // a re-read.
        editor.apply();

        // 更新UI
        if (redDot != null) {
            redDot.setVisibility(GONE);
        }

        // 执行点击动画
        if (ivGift != null) {
            ivGift.startAnimation(giftAnimation);
        }

        // Without a listener, the click is still recorded and the dot hidden, and only the toast
        // is shown.
        if (clickListener != null) {
            clickListener.onPromotionClick();
        } else {
            ToastUtils.showMsg(getContext().getString(R.string.promotion_not_configured));
        }
    }

    /**
     * 设置点击监听器
     */
    public void setOnPromotionClickListener(OnPromotionClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置图标资源
     */
    public void setGiftIcon(int resId) {
        if (ivGift != null) {
            ivGift.setImageResource(resId);
        }
    }

    /**
     * 设置小红点是否可见
     */
    public void setRedDotVisible(boolean visible) {
        if (redDot != null) {
            // Changes only what is on screen; the stored flag stays, so a new instance shows the
            // stored state again.
            redDot.setVisibility(visible ? VISIBLE : GONE);
        }
    }

}
