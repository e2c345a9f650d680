/*
 * Shows one beauty test's results for two people side by side. onViewCreated looks up every view
 * and builds the binding. init then fills the header and the two avatar bitmaps, which the caller
 * sets beforehand. onEnterAnimationEnd checks the check-in reward, may show an ad, reads the two
 * BeautyResultBean arguments, crowns the higher score, splits a shared progress bar and attaches
 * the click listeners. Both back paths log the same event, show the feedback dialog and pop to
 * HomeFragment. onDestroyView cancels Glide loads, drops the bitmaps and clears the binding.
 */
package com.belrivio.me.ui.beauty

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.model.bean.BeautyResultBean
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.CheckinRewardManager
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.Utils
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.BeautyDetailsBinding
import unnamed.ClickAction
import unnamed.BeautySelectFactory
import unnamed.ErrorLogger2
import unnamed.ErrorUtils
import unnamed.HoroscopeDetailsListBinding
import unnamed.TaggedWrapper
import unnamed.ViewFinder

class BeautyDetailsFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun popToHome(f: BeautyDetailsFragment) {
            // popTo is only attempted while the fragment is added and still has an activity. The
            // delayed call from onBackClick relies on this, since the fragment may have left by
            // the time it runs.
            if (!f.isAdded || f._mActivity == null) return
            // HomeFragment is the pop target; the false flag is passed straight through to popTo.
            f.popTo(HomeFragment::class.java, false)
        }

        @JvmStatic
        fun onBackClick(f: BeautyDetailsFragment, v: View) {
            // Returns early when ClickUtil reports a fast repeat click on v within a 1500 ms
            // window, so rapid taps do not raise several dialogs and pops.
            if (ClickUtil.isFastDoubleClick(v, 1500)) return
            val activity = f._mActivity
            // Same event key as onBackPressedSupport, so the on-screen back button and the system
            // back press are counted together.
            Utils.event(activity, "beauty_details_back")

            // 显示应用反馈弹窗
            f.showBackFeedbackDialog()

            // 稍微延迟后执行返回操作
            Handler().postDelayed({
                // Runs 100 ms later on the calling thread's looper, because Handler() with no
                // argument binds to Looper.myLooper(). popToHome rechecks isAdded at that moment.
                popToHome(f)
            }, 100)
        }

        @JvmStatic
        fun restartSelection(f: BeautyDetailsFragment) {
            LogUtils.d("BeautyDetailsFragment 重新测试按钮被点击")
            val activity = f._mActivity
            Utils.event(activity, "beauty_details_again")
            // Replaces this page with a fresh selection fragment, passing null for both factory
            // arguments.
            f.startWithPop(BeautySelectFactory.create(null, null))
        }
    }

    /**
     * Null until onViewCreated finds every required view, and null again after onDestroyView.
     * Every use goes through ?. or an early return.
     */
    private var binding: BeautyDetailsBinding? = null

    /**
     * Set from outside before init runs, because init only copies them into the avatars.
     * onDestroyView nulls them, so a recreated view shows empty avatars unless they are set again.
     */
    var firstBitmap: Bitmap? = null
    var secondBitmap: Bitmap? = null

    /**
     * Filled in onEnterAnimationEnd from the "beauty1" and "beauty2" arguments.
     */
    private var firstResult: BeautyResultBean? = null
    private var secondResult: BeautyResultBean? = null

    override fun getLayoutId(): Int = R.layout.fragment_beauty_details

    override fun initPresenter() {}

    override fun init() {
        super.init()
        // If onViewCreated has not built the binding yet, init does nothing at all, including the
        // page-view event below.
        val binding = binding ?: return
        LogUtils.d("BeautyDetailsFragment init被调用")
        Utils.event(context, "user_view", "beauty_details")

        (binding.header.first as ImageView).setImageResource(R.mipmap.icon_beauty)
        (binding.header.fourth as TextView).text = getString(R.string.tab_beauty)

        // A null bitmap is accepted and simply leaves the avatar empty.
        binding.firstImage.setImageBitmap(firstBitmap)
        binding.secondImage.setImageBitmap(secondBitmap)
    }

    /**
     * 显示应用反馈弹窗（返回时）
     */
    fun showBackFeedbackDialog() {
        LogUtils.d("BeautyDetailsFragment: showAppFeedbackDialogOnBack: 开始显示返回反馈弹窗")
        // requireContext throws when the fragment is not attached. Any exception is logged and
        // swallowed, so the callers still go on to pop back.
        try {
            LogUtils.d("BeautyDetailsFragment: showAppFeedbackDialogOnBack: 调用AppFeedbackManager.showFeedbackDialogOnBack")
            // BeautyDetailsFragment 返回按钮
            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), "beauty")
            LogUtils.d("BeautyDetailsFragment: showAppFeedbackDialogOnBack: AppFeedbackManager.showFeedbackDialogOnBack调用完成")
        } catch (e: Exception) {
            // The message prefix is passed as a StringBuilder to ErrorLogger2.
            ErrorLogger2.logError(e, StringBuilder("BeautyDetailsFragment: showAppFeedbackDialogOnBack: 显示返回反馈弹窗失败: "))
        }
        LogUtils.d("BeautyDetailsFragment: showAppFeedbackDialogOnBack: 方法执行完成")
    }

    /**
     * Unlike onBackClick, this path has no double-click guard and no delay: it requests the dialog
     * and then pops at once. Returning true marks the back press as handled.
     */
    override fun onBackPressedSupport(): Boolean {
        LogUtils.d("BeautyDetailsFragment onBackPressedSupport被调用")
        val activity = this@BeautyDetailsFragment._mActivity
        Utils.event(activity, "beauty_details_back")

        // 显示应用反馈弹窗
        LogUtils.d("BeautyDetailsFragment: 准备显示应用反馈弹窗")
        this@BeautyDetailsFragment.showBackFeedbackDialog()
        LogUtils.d("BeautyDetailsFragment: 应用反馈弹窗显示完成")

        LogUtils.d("BeautyDetailsFragment: 准备返回HomeFragment")
        this@BeautyDetailsFragment.popTo(HomeFragment::class.java, false)
        LogUtils.d("BeautyDetailsFragment: 返回HomeFragment完成")
        return true
    }

    /**
     * Glide clearing needs the views, so it runs while binding still exists. The binding is only
     * nulled after super.onDestroyView().
     */
    override fun onDestroyView() {
        LogUtils.d("BeautyDetailsFragment onDestroyView被调用")
        // 清理图片资源
        binding?.apply {
            // Cancels any pending Glide request tied to each avatar view.
            Glide.with(this@BeautyDetailsFragment).clear(firstImage)
            Glide.with(this@BeautyDetailsFragment).clear(secondImage)
        }

        // 清理Bitmap资源
        firstBitmap = null
        secondBitmap = null

        super.onDestroyView()
        binding = null
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        // 检查选美签到奖励
        LogUtils.d("BeautyDetailsFragment onEnterAnimationEnd被调用")
        // The returned value is not used here.
        CheckinRewardManager.hasCheckinReward(CheckinRewardManager.FeatureType.BEAUTY_PAGEANT)

        // 检查是否需要显示广告
        if (!AdMobManager.get().isRemoveAdMob) {
            LogUtils.d("BeautyDetailsFragment 调用showAwardPopupwindowAdComplete")
            AdRouter.getInstance().showAwardPopupwindowAdComplete(
                _mActivity,
                "beauty",
                TaggedWrapper(this, 7)
            )
        }

        LogUtils.d("BeautyDetailsFragment 调用setData和setListener")

        binding?.apply {
            // The arguments are cast to a nullable BeautyResultBean, so a missing key gives null
            // rather than a cast failure.
            firstResult = arguments?.getSerializable("beauty1") as BeautyResultBean?
            secondResult = arguments?.getSerializable("beauty2") as BeautyResultBean?
            var firstMark = firstResult?.mark!!.toInt()
            var secondMark = secondResult?.mark!!.toInt()
            // Examples: 90 vs 80 shows only crownFirst, 70 vs 85 shows only crownSecond, and 88 vs
            // 88 shows both. Crowns are only ever made visible here, so their hidden state comes
            // from the layout.
            if (firstMark > secondMark) {
                crownFirst.visibility = View.VISIBLE
            } else if (firstMark < secondMark) {
                crownSecond.visibility = View.VISIBLE
            } else {
                crownFirst.visibility = View.VISIBLE
                crownSecond.visibility = View.VISIBLE
            }

            // The bar's range is the combined mark and its fill is the first person's share. For
            // example, 90 and 60 give max 150 and progress 90, so 60% of the bar goes to the first
            // person.
            val marks: Int = firstMark + secondMark
            scoreProgress.max = marks
            scoreProgress.progress = firstMark

            firstResult?.apply {
                // The total mark is shown as an Int followed by two spaces.
                markTextFirst.text = mark.toInt().toString() + "  "
                eyeTextFirst.text = eye.toInt().toString()
                mouthTextFirst.text = mouth.toInt().toString()
                noseTextFirst.text = nose.toInt().toString()
                // The smile text uses smile.toString() directly, while the other values are shown
                // through toInt(). The smile bar below still takes smile.toInt().
                smileTextFirst.text = smile.toString()
                goldenTextFirst.text = goldenRatio.toInt().toString()

                // ProgressBar.progress takes an Int, so each value is truncated by toInt(). The
                // bars' max comes from the layout.
                eyeBarFirst.progress = eye.toInt()
                mouthBarFirst.progress = mouth.toInt()
                noseBarFirst.progress = nose.toInt()
                smileBarFirst.progress = smile.toInt()
                goldenBarFirst.progress = goldenRatio.toInt()
            }

            // Same filling as for the first result, applied to the second column's views.
            secondResult?.apply {
                markTextSecond.text = mark.toInt().toString() + "  "
                eyeTextSecond.text = eye.toInt().toString()
                mouthTextSecond.text = mouth.toInt().toString()
                noseTextSecond.text = nose.toInt().toString()
                smileTextSecond.text = smile.toString()
                goldenTextSecond.text = goldenRatio.toInt().toString()

                eyeBarSecond.progress = eye.toInt()
                mouthBarSecond.progress = mouth.toInt()
                noseBarSecond.progress = nose.toInt()
                smileBarSecond.progress = smile.toInt()
                goldenBarSecond.progress = goldenRatio.toInt()
            }
        }
        // 设置监听器
        binding?.let {
            val binding = it
            LogUtils.d("BeautyDetailsFragment setListener被调用")

            (binding.header.first as ImageView).setOnClickListener(ClickAction(this@BeautyDetailsFragment, 0))
            binding.backButton.setOnClickListener(ClickAction(this@BeautyDetailsFragment, 1))
        }
    }

    /**
     * Builds the binding by hand. id is updated before each lookup, so when a lookup returns null,
     * return@bind leaves id holding the missing view's resource ID for the failure message.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 逐个查找布局中的视图，缺少任一视图时报告其资源名
        var id = R.id.back_button
        run bind@{
            val backButton = ViewFinder.findChildViewById(id, view) as ImageButton? ?: return@bind
            id = R.id.crown_first
            val crownFirst = ViewFinder.findChildViewById(id, view) as ImageView? ?: return@bind
            id = R.id.crown_second
            val crownSecond = ViewFinder.findChildViewById(id, view) as ImageView? ?: return@bind
            id = R.id.first_avatar
            val firstImage = ViewFinder.findChildViewById(id, view) as CircleImageView? ?: return@bind
            id = R.id.second_avatar
            val secondImage = ViewFinder.findChildViewById(id, view) as CircleImageView? ?: return@bind
            id = R.id.iv_champion
            // Looked up only to confirm it is present; the view is not kept in the binding.
            ViewFinder.findChildViewById(id, view) as ImageView? ?: return@bind
            id = R.id.title_bar
            val headerView = ViewFinder.findChildViewById(id, view) ?: return@bind
            // The title bar is wrapped in HoroscopeDetailsListBinding, which provides the
            // header.first and header.fourth views used in init.
            val header = HoroscopeDetailsListBinding.bind(headerView)
            id = R.id.ll_eye
            ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@bind
            id = R.id.ll_golden
            ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@bind
            id = R.id.ll_mark
            ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@bind
            id = R.id.ll_mouth
            ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@bind
            id = R.id.ll_nose
            ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@bind
            id = R.id.ll_smile
            ViewFinder.findChildViewById(id, view) as LinearLayout? ?: return@bind
            id = R.id.score_progress
            val scoreProgress = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.eye_bar_first
            val eyeBarFirst = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.eye_bar_second
            val eyeBarSecond = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.mouth_bar_first
            val mouthBarFirst = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.mouth_bar_second
            val mouthBarSecond = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.nose_bar_first
            val noseBarFirst = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.nose_bar_second
            val noseBarSecond = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.golden_bar_first
            val goldenBarFirst = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.golden_bar_second
            val goldenBarSecond = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.smile_bar_first
            val smileBarFirst = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.smile_bar_second
            val smileBarSecond = ViewFinder.findChildViewById(id, view) as ProgressBar? ?: return@bind
            id = R.id.rl_camera
            ViewFinder.findChildViewById(id, view) as RelativeLayout? ?: return@bind
            id = R.id.rl_first_person
            ViewFinder.findChildViewById(id, view) as RelativeLayout? ?: return@bind
            id = R.id.rl_second_person
            ViewFinder.findChildViewById(id, view) as RelativeLayout? ?: return@bind
            id = R.id.eye_text_first
            val eyeTextFirst = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.eye_text_second
            val eyeTextSecond = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.mouth_text_first
            val mouthTextFirst = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.mouth_text_second
            val mouthTextSecond = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.nose_text_first
            val noseTextFirst = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.nose_text_second
            val noseTextSecond = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.mark_text_first
            val markTextFirst = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.golden_text_first
            val goldenTextFirst = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.golden_text_second
            val goldenTextSecond = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.smile_text_first
            val smileTextFirst = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.smile_text_second
            val smileTextSecond = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            id = R.id.mark_text_second
            val markTextSecond = ViewFinder.findChildViewById(id, view) as TextView? ?: return@bind
            // 根布局须为 LinearLayout
            view as LinearLayout
            binding = BeautyDetailsBinding(
                backButton, crownFirst, crownSecond, firstImage, secondImage,
                header, scoreProgress, eyeBarFirst, eyeBarSecond, mouthBarFirst, mouthBarSecond,
                noseBarFirst, noseBarSecond, goldenBarFirst, goldenBarSecond, smileBarFirst,
                smileBarSecond, eyeTextFirst, eyeTextSecond, mouthTextFirst, mouthTextSecond,
                noseTextFirst, noseTextSecond, markTextFirst, goldenTextFirst, goldenTextSecond,
                smileTextFirst, smileTextSecond, markTextSecond
            )
            // Returning here skips the failure report below.
            return
        }
        // Reached only through return@bind, with id naming the first view that could not be found.
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
