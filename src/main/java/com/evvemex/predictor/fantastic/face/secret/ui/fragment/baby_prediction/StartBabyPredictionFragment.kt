package com.evvemex.predictor.fantastic.face.secret.ui.fragment.baby_prediction

import com.belrivio.me.R
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belrivio.me.base.BaseDialogFragment
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.dialog.ShareDialogFragment
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.CheckinRewardManager
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.ShareUtils
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.Utils

import de.hdodenhof.circleimageview.CircleImageView

import unnamed.HoroscopeDetailsListBinding
import unnamed.ViewFinder
import unnamed.DialogClickListener
import unnamed.FragmentClickListener
import unnamed.DelayedPopRunnable
import unnamed.ErrorLogger2
import unnamed.TaggedWrapper2
import unnamed.ErrorUtils

/**
 * 宝宝预测 - 开始页
 */
class StartBabyPredictionFragment : BaseFragment(), DialogClickListener {

    @JvmField
    var _binding: HoroscopeDetailsListBinding? = null
    @JvmField
    var variant = 0
    @JvmField
    var category = 0
    @JvmField
    var kind = 0
    @JvmField
    var bitmap: Bitmap? = null
    @JvmField
    var path = ""

    override fun init() {
        super.init()
        Utils.event(context, "user_view", "babypredict_start_init")
        // A missing argument reads as -1, which matches no case below; a null arguments bundle
        // throws here.
        variant = arguments?.getInt("005", -1)!!
        category = arguments?.getInt("006", -1)!!
        kind = arguments?.getInt("007", -1)!!
    }

    /**
     * This must stay equal to the layout inflated in onCreateView.
     */
    override fun getLayoutId(): Int = 2131558518

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(2131558518, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 依次绑定视图，缺少任一视图时报告其 ID
        var missingId = 2131362219
        val avatarView = ViewFinder.findChildViewById(2131362219, view) as CircleImageView?
        if (avatarView != null) {
            missingId = 2131362270
            val firstButton = ViewFinder.findChildViewById(2131362270, view) as TextView?
            if (firstButton != null) {
                missingId = 2131362276
                val secondButton = ViewFinder.findChildViewById(2131362276, view) as TextView?
                if (secondButton != null) {
                    missingId = 2131362301
                    val toolbarView = ViewFinder.findChildViewById(2131362301, view)
                    if (toolbarView != null) {
                        val toolbarBinding = HoroscopeDetailsListBinding.bind(toolbarView)
                        view as LinearLayout
                        // Views are bound in order, and the binding is stored only when all four
                        // are found. Otherwise control falls through to the failure below.
                        _binding = HoroscopeDetailsListBinding(avatarView, firstButton, secondButton, toolbarBinding, 14)
                        (toolbarBinding.first as ImageView).setImageResource(2131231182)
                        (toolbarBinding.fourth as TextView).setText(getString(2131886156))
                        return
                    }
                }
            }
        }
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Checking isRecycled keeps a repeated teardown from recycling the same bitmap twice.
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
        }
        // The binding is cleared after the view is gone, so later use of _binding!! requires a
        // recreated view.
        _binding = null
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        CheckinRewardManager.hasCheckinReward(CheckinRewardManager.FeatureType.BABY_PREDICTION)
        // The reward popup ad is requested only when ads are not removed. Its callback goes to
        // TaggedWrapper2 with tag 24.
        if (!AdMobManager.get().isRemoveAdMob) {
            // 未去广告时显示奖励弹窗广告
            AdRouter.getInstance().showAwardPopupwindowAdComplete(_mActivity, "baby", TaggedWrapper2(this, 24))
        }

        // This runs after onViewCreated, so the binding is set unless the view was already
        // destroyed.
        val binding = _binding!!

        // 根据 kind/category/variant 选择图片
        val catId = when {
            // Cases are checked top to bottom, so each specific (kind, category, variant) triple
            // wins over the fallback rows further down.
            kind == 1 && category == 1 && variant == 1 -> 2131230884
            kind == 1 && category == 1 && variant == 2 -> 2131230886
            kind == 1 && category == 1 && variant == 3 -> 2131230885
            kind == 1 && category == 2 && variant == 1 -> 2131230896
            kind == 1 && category == 2 && variant == 2 -> 2131230898
            kind == 1 && category == 2 && variant == 3 -> 2131230897
            kind == 1 && category == 3 && variant == 1 -> 2131230899
            kind == 1 && category == 3 && variant == 2 -> 2131230901
            kind == 1 && category == 3 && variant == 3 -> 2131230900

            kind == 2 && category == 9 && variant == 1 -> 2131230881
            kind == 2 && category == 9 && variant == 2 -> 2131230883
            kind == 2 && category == 9 && variant == 3 -> 2131230882

            kind == 3 && category == 4 && variant == 1 -> 2131230887
            kind == 3 && category == 4 && variant == 2 -> 2131230889
            kind == 3 && category == 4 && variant == 3 -> 2131230888
            kind == 3 && category == 5 && variant == 1 -> 2131230913
            kind == 3 && category == 5 && variant == 2 -> 2131230915
            kind == 3 && category == 5 && variant == 3 -> 2131230914
            kind == 3 && category == 6 && variant == 1 -> 2131230910
            kind == 3 && category == 6 && variant == 2 -> 2131230912
            kind == 3 && category == 6 && variant == 3 -> 2131230911

            kind == 4 && category == 7 && variant == 1 -> 2131230890
            kind == 4 && category == 7 && variant == 2 -> 2131230892
            kind == 4 && category == 7 && variant == 3 -> 2131230891
            kind == 4 && category == 8 && variant == 1 -> 2131230893
            kind == 4 && category == 8 && variant == 2 -> 2131230895
            kind == 4 && category == 8 && variant == 3 -> 2131230894

            // 其他分类按变体使用默认图片；已匹配分类但变体无效时为 0
            kind in 1..4 && variant == 1 && !(kind == 1 && category in 1..3) && !(kind == 2 && category == 9) &&
                !(kind == 3 && category in 4..6) && !(kind == 4 && category in 7..8) -> 2131230902
            kind in 1..4 && variant == 2 && !(kind == 1 && category in 1..3) && !(kind == 2 && category == 9) &&
                !(kind == 3 && category in 4..6) && !(kind == 4 && category in 7..8) -> 2131230904
            kind in 1..4 && variant == 3 && !(kind == 1 && category in 1..3) && !(kind == 2 && category == 9) &&
                !(kind == 3 && category in 4..6) && !(kind == 4 && category in 7..8) -> 2131230903

            else -> 0
        }

        // The decoded bitmap is what save and share write out. The circle-cropped copy loaded
        // below is only for display.
        bitmap = BitmapFactory.decodeResource(resources, catId)
        Glide.with(_mActivity)
            .load(catId)
            .apply(RequestOptions.circleCropTransform())
            .into(_binding!!.first as CircleImageView)

        // 返回按钮
        ((binding.fourth as HoroscopeDetailsListBinding).first as ImageView).setOnClickListener(FragmentClickListener(this, 0))
        (binding.second as TextView).setOnClickListener(FragmentClickListener(this, 1))
        (binding.third as TextView).setOnClickListener(FragmentClickListener(this, 2))
    }

    fun saveBitmap() {
        Utils.event(_mActivity, "start_baby_save")
        // This throws if the bitmap has not been decoded yet or decoding returned null.
        BitmapUtils2.saveBitmapToJpg(
            _mActivity,
            bitmap!!
        )
        ToastUtils.showMsg(getString(2131886860))
    }

    fun showShareDialog() {
        Utils.event(_mActivity, "start_baby_share")
        // The image is written to a file once and the path is reused for later shares and the
        // share targets in onClick.
        if (TextUtils.isEmpty(path)) {
            path = BitmapUtils2.saveBitmapToJpg(
                _mActivity,
                bitmap!!
            )
        }

        Utils.event(context, "detect_show_dialog_share")
        val fragmentManager: FragmentManager = safeChildFragmentManager ?: return
        // FragmentManager rejects show() once state is saved, so the dialog is skipped rather than
        // throwing.
        if (fragmentManager.isStateSaved) return

        var dialog = fragmentManager.findFragmentByTag("share") as ShareDialogFragment?
        if (dialog != null && dialog.dialog != null && dialog.dialog!!.isShowing) return

        dialog = ShareDialogFragment()
        try {
            dialog.show(fragmentManager, "share")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("StartBabyPredictionFragment: 显示分享弹窗失败: "))
            return
        }
        // The click listener is attached only after show() succeeds. A failed show returns before
        // reaching this line.
        dialog.setOnClickListener(this)
    }

    override fun onBackPressedSupport(): Boolean {
        Utils.event(_mActivity, "start_baby_back")

        // A feedback-dialog failure is swallowed so it never blocks navigating back.
        try {
            val context = requireContext()
            AppFeedbackManager.showFeedbackDialogOnBack(context, "start_baby_prediction")
        } catch (_: Exception) {}

        // Returning true consumes the back press. The actual pop runs 100 ms later through
        // DelayedPopRunnable.
        Handler().postDelayed(DelayedPopRunnable(this, 0), 100L)
        return true
    }

    override fun initPresenter() {}

    override fun onClick(dialogFragment: BaseDialogFragment?, v: View?) {
        when (v?.id) {
            R.id.rl_facebook -> {
                Utils.event(_mActivity, "ethnic_share_facebook")
                ShareUtils.shareBitmap(_mActivity, path, "com.facebook.katana")
            }

            R.id.rl_ins -> {
                Utils.event(_mActivity, "ethnic_share_ins")
                ShareUtils.shareBitmap(_mActivity, path, "com.instagram.android")
            }

            R.id.rl_twitter -> {
                Utils.event(_mActivity, "ethnic_share_twitter")
                ShareUtils.shareBitmap(_mActivity, path, "com.twitter.android")
            }

            R.id.rl_other -> {
                Utils.event(_mActivity, "ethnic_share_other")
                ShareUtils.shareBitmap(_mActivity, path, null)
            }
        }
    }

    companion object {

        @JvmStatic
        fun popHomeIfAdded(fragment: StartBabyPredictionFragment) {
            // The delayed runnable may fire after the fragment is detached, so popping happens
            // only while it is added and still has an activity.
            if (fragment.isAdded) {
                if (fragment._mActivity != null) {
                    fragment.popTo(HomeFragment::class.java, false)
                }
            }
        }

        @JvmStatic
        fun handleBackClick(fragment: StartBabyPredictionFragment, view: View) {
            // Taps within 1500 ms of the previous one on this view are ignored, so one back press
            // is not handled twice.
            if (ClickUtil.isFastDoubleClick(view, 1500L)) {
                return
            }
            Utils.event(fragment._mActivity, "start_baby_back")
            try {
                val context = fragment.requireContext()
                AppFeedbackManager.showFeedbackDialogOnBack(context, "start_baby_prediction")
            } catch (_: Exception) {}
            // The same 100 ms delayed pop as the system back path, using mode 1.
            Handler().postDelayed(DelayedPopRunnable(fragment, 1), 100L)
        }

        @JvmStatic
        fun popHomeAfterDelay(fragment: StartBabyPredictionFragment) {
            // This is the same guard as popHomeIfAdded: no pop once the fragment is detached or
            // has lost its activity.
            if (fragment.isAdded) {
                if (fragment._mActivity != null) {
                    fragment.popTo(HomeFragment::class.java, false)
                }
            }
        }
    }
}
