/*
 * Listener that passes the animation id to AnimationFrameOptimizer.registerAnimationEnd when the
 * animator ends or is cancelled. It runs onComplete, if given, only from the end callback.
 */
package com.belrivio.me.util

import android.animation.Animator

class LottieOptimizerPlayAnimationQuicklyClosure3(
    private val animationId: String,
    private val onComplete: (() -> Unit)?
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // 动画开始时不需要特殊处理
    }

    override fun onAnimationEnd(animation: Animator) {
        // 动画结束时登记动画结束
        AnimationFrameOptimizer.registerAnimationEnd(animationId)
        // 执行回调
        onComplete?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
        // 动画取消时登记动画结束
        AnimationFrameOptimizer.registerAnimationEnd(animationId)
        // 注意：取消时不执行完成回调
    }

    override fun onAnimationRepeat(animation: Animator) {
        // 重复播放时不需要特殊处理
    }
}
