/*
 * Replays a PromotionButton's gift pulse when the icon is bound and the button is visible, then
 * always reposts itself on the button's handler 5 seconds later. The loop runs until the task is
 * removed from that handler.
 */
package com.belrivio.me.weight;

import android.view.View;

/**
 * 礼物图标脉冲动画任务
 */
public final class GiftPulseRunnable implements Runnable {
    public final PromotionButton button;

    public GiftPulseRunnable(PromotionButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // 视图未绑定或不可见时不执行动画
        if (button.ivGift != null && button.getVisibility() == View.VISIBLE) {
            // 添加新的脉冲动画
            button.ivGift.startAnimation(button.giftAnimation);
        }

        // 每5秒执行一次动画
        button.handler.postDelayed(this, 5000);
    }
}
