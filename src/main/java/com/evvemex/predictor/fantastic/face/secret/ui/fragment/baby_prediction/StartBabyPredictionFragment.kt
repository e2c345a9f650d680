/*
 * Shows a predicted baby portrait picked from three integer arguments and lets the user save it or
 * share it. init reads the arguments and onViewCreated builds the view binding.
 * onEnterAnimationEnd then picks a drawable, decodes it into the shared bitmap field and wires the
 * back, save and share clicks. saveBitmap, showShareDialog and onClick all read that bitmap or the
 * path saved from it, so they rely on the enter animation having already run. Back navigation logs
 * an event, offers a feedback dialog and then pops after a short delay through a posted runnable,
 * with companion helpers that pop to HomeFragment only while the fragment is still attached.
 */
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

    /**
     * Built in onViewCreated and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    @JvmField
    var _binding: HoroscopeDetailsListBinding? = null
    /**
     * These three keys select the portrait; each becomes -1 when its argument is absent and stays
     * 0 before init runs.
     */
    @JvmField
    var variant = 0
    @JvmField
    var category = 0
    @JvmField
    var kind = 0
    /**
     * Decoded from the chosen drawable and used as the source for both saving and sharing; it is
     * recycled when the view is destroyed.
     */
    @JvmField
    var bitmap: Bitmap? = null
    /**
     * Stays empty until the first share writes the JPEG; after that it holds the returned file
     * path, which is reused so later shares do not write the image again.
     */
    @JvmField
    var path = ""

    override fun init() {
        super.init()
        Utils.event(context, "user_view", "babypredict_start_init")
        // The !! means init requires an arguments bundle to be set, otherwise it throws; a missing
        // key alone only yields -1.
        variant = arguments?.getInt("005", -1)!!
        category = arguments?.getInt("006", -1)!!
        kind = arguments?.getInt("007", -1)!!
    }

    override fun getLayoutId(): Int = R.layout.fragment_start_baby_prediction

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_start_baby_prediction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 依次绑定视图，缺少任一视图时报告其 ID
        var missingId = R.id.avatar_view
        val avatarView = ViewFinder.findChildViewById(R.id.avatar_view, view) as CircleImageView?
        if (avatarView != null) {
            // missingId is moved forward before each lookup, so if a lookup returns null the
            // failure below names the first view that was not found.
            missingId = R.id.iv_save
            val firstButton = ViewFinder.findChildViewById(R.id.iv_save, view) as TextView?
            if (firstButton != null) {
                missingId = R.id.iv_share
                val secondButton = ViewFinder.findChildViewById(R.id.iv_share, view) as TextView?
                if (secondButton != null) {
                    missingId = R.id.title_bar
                    val toolbarView = ViewFinder.findChildViewById(R.id.title_bar, view)
                    if (toolbarView != null) {
                        val toolbarBinding = HoroscopeDetailsListBinding.bind(toolbarView)
                        // The root must be a LinearLayout, otherwise this cast throws before the
                        // binding is stored.
                        view as LinearLayout
                        _binding = HoroscopeDetailsListBinding(avatarView, firstButton, secondButton, toolbarBinding, 14)
                        (toolbarBinding.first as ImageView).setImageResource(R.drawable.ic_back)
                        (toolbarBinding.fourth as TextView).setText(getString(R.string.baby_prediction))
                        return
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null, because the fully bound path
        // returns early.
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Recycling frees the pixel memory when the view goes away; the isRecycled check keeps a
        // second call from acting on an already recycled bitmap.
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
        }
        _binding = null
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        CheckinRewardManager.hasCheckinReward(CheckinRewardManager.FeatureType.BABY_PREDICTION)
        if (!AdMobManager.get().isRemoveAdMob) {
            // 未去广告时显示奖励弹窗广告
            AdRouter.getInstance().showAwardPopupwindowAdComplete(_mActivity, "baby", TaggedWrapper2(this, 24))
        }

        // Taking the binding with !! requires onViewCreated to have finished binding every view.
        val binding = _binding!!

        // 根据 kind/category/variant 选择图片
        val catId = when {
            // Branches are tested in order and the first match wins. For example, kind 3, category
            // 5, variant 2 gives baby_southeast_asia_two. With kind 2, category 4, variant 1 no
            // specific branch matches, so the generic baby_other_one branch is used. With kind 5,
            // or any variant outside 1..3, nothing matches and catId is 0.
            kind == 1 && category == 1 && variant == 1 -> R.drawable.baby_caucasian_one
            kind == 1 && category == 1 && variant == 2 -> R.drawable.baby_caucasian_two
            kind == 1 && category == 1 && variant == 3 -> R.drawable.baby_caucasian_three
            kind == 1 && category == 2 && variant == 1 -> R.drawable.baby_middle_east_one
            kind == 1 && category == 2 && variant == 2 -> R.drawable.baby_middle_east_two
            kind == 1 && category == 2 && variant == 3 -> R.drawable.baby_middle_east_three
            kind == 1 && category == 3 && variant == 1 -> R.drawable.baby_north_african_one
            kind == 1 && category == 3 && variant == 2 -> R.drawable.baby_north_african_two
            kind == 1 && category == 3 && variant == 3 -> R.drawable.baby_north_african_three

            kind == 2 && category == 9 && variant == 1 -> R.drawable.baby_black_one
            kind == 2 && category == 9 && variant == 2 -> R.drawable.baby_black_two
            kind == 2 && category == 9 && variant == 3 -> R.drawable.baby_black_three

            kind == 3 && category == 4 && variant == 1 -> R.drawable.baby_east_asia_one
            kind == 3 && category == 4 && variant == 2 -> R.drawable.baby_east_asia_two
            kind == 3 && category == 4 && variant == 3 -> R.drawable.baby_east_asia_three
            kind == 3 && category == 5 && variant == 1 -> R.drawable.baby_southeast_asia_one
            kind == 3 && category == 5 && variant == 2 -> R.drawable.baby_southeast_asia_two
            kind == 3 && category == 5 && variant == 3 -> R.drawable.baby_southeast_asia_three
            kind == 3 && category == 6 && variant == 1 -> R.drawable.baby_south_asia_one
            kind == 3 && category == 6 && variant == 2 -> R.drawable.baby_south_asia_two
            kind == 3 && category == 6 && variant == 3 -> R.drawable.baby_south_asia_three

            kind == 4 && category == 7 && variant == 1 -> R.drawable.baby_hispanic_one
            kind == 4 && category == 7 && variant == 2 -> R.drawable.baby_hispanic_two
            kind == 4 && category == 7 && variant == 3 -> R.drawable.baby_hispanic_three
            kind == 4 && category == 8 && variant == 1 -> R.drawable.baby_latin_american_one
            kind == 4 && category == 8 && variant == 2 -> R.drawable.baby_latin_american_two
            kind == 4 && category == 8 && variant == 3 -> R.drawable.baby_latin_american_three

            // 其他分类按变体使用默认图片；已匹配分类但变体无效时为 0
            kind in 1..4 && variant == 1 && !(kind == 1 && category in 1..3) && !(kind == 2 && category == 9) &&
                !(kind == 3 && category in 4..6) && !(kind == 4 && category in 7..8) -> R.drawable.baby_other_one
            // The exclusions repeat the specific branches above. Since those branches already
            // catch every listed kind/category pair for variants 1..3, only unlisted pairs reach
            // these cases.
            kind in 1..4 && variant == 2 && !(kind == 1 && category in 1..3) && !(kind == 2 && category == 9) &&
                !(kind == 3 && category in 4..6) && !(kind == 4 && category in 7..8) -> R.drawable.baby_other_two
            kind in 1..4 && variant == 3 && !(kind == 1 && category in 1..3) && !(kind == 2 && category == 9) &&
                !(kind == 3 && category in 4..6) && !(kind == 4 && category in 7..8) -> R.drawable.baby_other_three

            else -> 0
        }

        // Decoded on its own, separately from the Glide load below, so that save and share work
        // from the full image and not from the circle-cropped copy on screen.
        bitmap = BitmapFactory.decodeResource(resources, catId)
        // Glide loads the same resource id asynchronously and applies a circle crop for the avatar
        // view.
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
        // Needs the bitmap decoded in onEnterAnimationEnd; the success toast is shown right after
        // the call, with no check of its result.
        BitmapUtils2.saveBitmapToJpg(
            _mActivity,
            bitmap!!
        )
        ToastUtils.showMsg(getString(R.string.save_successfully))
    }

    fun showShareDialog() {
        Utils.event(_mActivity, "start_baby_share")
        // The file is written once and its path is cached, so opening the share dialog again
        // reuses the same image.
        if (TextUtils.isEmpty(path)) {
            path = BitmapUtils2.saveBitmapToJpg(
                _mActivity,
                bitmap!!
            )
        }

        Utils.event(context, "detect_show_dialog_share")
        val fragmentManager: FragmentManager = safeChildFragmentManager ?: return
        // Showing a dialog fragment after the state is saved would throw IllegalStateException, so
        // the method stops here; the file may already have been written by then.
        if (fragmentManager.isStateSaved) return

        var dialog = fragmentManager.findFragmentByTag("share") as ShareDialogFragment?
        if (dialog != null && dialog.dialog != null && dialog.dialog!!.isShowing) return

        // A new dialog replaces any earlier one under the "share" tag that is no longer showing.
        dialog = ShareDialogFragment()
        try {
            dialog.show(fragmentManager, "share")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("StartBabyPredictionFragment: 显示分享弹窗失败: "))
            return
        }
        // The listener is attached only after show succeeds, so a failed show returns without
        // wiring this fragment as the click target.
        dialog.setOnClickListener(this)
    }

    /**
     * Returns true to consume the back press; the pop happens later through the posted runnable.
     */
    override fun onBackPressedSupport(): Boolean {
        Utils.event(_mActivity, "start_baby_back")

        // Errors from the feedback dialog, including requireContext on a detached fragment, are
        // swallowed so the delayed pop is still posted.
        try {
            val context = requireContext()
            AppFeedbackManager.showFeedbackDialogOnBack(context, "start_baby_prediction")
        } catch (_: Exception) {}

        // The Handler takes the looper of the calling thread, and the pop runs 100 ms later.
        Handler().postDelayed(DelayedPopRunnable(this, 0), 100L)
        return true
    }

    override fun initPresenter() {}

    override fun onClick(dialogFragment: BaseDialogFragment?, v: View?) {
        // The share targets read path, which showShareDialog sets before the dialog that calls
        // back here is shown.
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
                // Passing null instead of an app package leaves the choice of receiving app open.
                ShareUtils.shareBitmap(_mActivity, path, null)
            }
        }
    }

    companion object {

        @JvmStatic
        fun popHomeIfAdded(fragment: StartBabyPredictionFragment) {
            // Because the pop can run after a delay, the fragment may already be detached, so the
            // pop happens only while it is added and has an activity.
            if (fragment.isAdded) {
                if (fragment._mActivity != null) {
                    fragment.popTo(HomeFragment::class.java, false)
                }
            }
        }

        @JvmStatic
        fun handleBackClick(fragment: StartBabyPredictionFragment, view: View) {
            // Taps within 1500 ms of the last one on this view are ignored, so a quick double tap
            // cannot start two pops.
            if (ClickUtil.isFastDoubleClick(view, 1500L)) {
                return
            }
            Utils.event(fragment._mActivity, "start_baby_back")
            try {
                val context = fragment.requireContext()
                AppFeedbackManager.showFeedbackDialogOnBack(context, "start_baby_prediction")
            } catch (_: Exception) {}
            // Follows the same steps as onBackPressedSupport but passes 1 instead of 0 to the
            // runnable and has no return value.
            Handler().postDelayed(DelayedPopRunnable(fragment, 1), 100L)
        }

        /**
         * Has the same body and guards as popHomeIfAdded.
         */
        @JvmStatic
        fun popHomeAfterDelay(fragment: StartBabyPredictionFragment) {
            if (fragment.isAdded) {
                if (fragment._mActivity != null) {
                    fragment.popTo(HomeFragment::class.java, false)
                }
            }
        }
    }
}
