/*
 * Shows an award popup that swallows the back key and hides its continue button for users with ads
 * removed. onCreateContentView inflates the layout, keeps the title and provider container, and
 * queues a PostTask on the new view. The show and dismiss animators mirror each other: a flip
 * around the X axis, a vertical slide and a fade played together.
 */
package com.belrivio.me.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.belrivio.me.R
import com.belrivio.me.model.admob.AdMobManager

import razerdp.basepopup.BasePopupWindow

import unnamed.PostTask
import unnamed.IOnClickListener
import unnamed.IOnRewardListener
import unnamed.IOnShowADListener

class AwardPopupwindow protected constructor() : BasePopupWindow(null) {

    /**
     * Both are found in onCreateContentView and stay null until the content view is created.
     */
    var titleText: AppCompatTextView? = null
    var container: LinearLayout? = null

    /**
     * 拦截返回键事件
     */
    override fun onBackPressed(): Boolean {
        return false // 返回false，拦截返回键
    }

    /**
     * 创建弹窗内容视图
     */
    override fun onCreateContentView(): View {
        val contentView = createPopupById(R.layout.popupwind_award)
        titleText = contentView.findViewById(R.id.tv_style_name)
        container = contentView.findViewById(R.id.providerContainer)
        val ibFinish = contentView.findViewById<ImageButton>(R.id.iv_continue)

        // VIP用户隐藏继续按钮
        if (AdMobManager.get().isRemoveAdMob) {
            Log.d("AwardPopupwindow", "VIP用户检测到，隐藏继续按钮")
            // ibFinish is used through ?., so a layout without iv_continue is tolerated.
            ibFinish?.visibility = View.GONE
        }

        // PostTask runs later from the content view's message queue, not inside this method.
        contentView.post(PostTask(this, 9))
        return contentView
    }

    /**
     * 设置退出动画
     */
    override fun onCreateDismissAnimator(): Animator {
        // Rotation to 90 degrees and a 250-pixel downward slide take 400 ms, while the fade takes
        // 600 ms; played together, the whole exit lasts 600 ms.
        val animator1 = ObjectAnimator.ofFloat(displayAnimateView, "rotationX", 0f, 90f).setDuration(400)
        val animator2 = ObjectAnimator.ofFloat(displayAnimateView, "translationY", 0f, 250f).setDuration(400)
        val animator3 = ObjectAnimator.ofFloat(displayAnimateView, "alpha", 1f, 0f).setDuration(600)

        val animationSet = AnimatorSet()
        animationSet.playTogether(animator1, animator2, animator3)
        return animationSet
    }

    /**
     * 设置显示动画
     */
    override fun onCreateShowAnimator(): Animator {
        // Exact reverse of the dismiss set. The values named scaleX and scaleY drive rotationX and
        // translationY, not scale.
        val scaleX = ObjectAnimator.ofFloat(displayAnimateView, "rotationX", 90f, 0f).setDuration(400)
        val scaleY = ObjectAnimator.ofFloat(displayAnimateView, "translationY", 250f, 0f).setDuration(400)
        val alpha = ObjectAnimator.ofFloat(displayAnimateView, "alpha", 0f, 1f).setDuration(600)

        val animationSet = AnimatorSet()
        animationSet.playTogether(scaleX, scaleY, alpha)
        return animationSet
    }

    fun setIOnClickListener(listener: IOnClickListener) {
    }

    fun setIOnShowADListener(listener: IOnShowADListener) {
    }

    fun setIOnRewardListener(listener: IOnRewardListener) {
    }

    companion object {

        const val defaultIndex = 0
    }
}
