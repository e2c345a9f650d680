/*
 * Shows the palm-reading scores and tips passed in the fragment arguments, plus ad, VIP, share and
 * feedback actions. onViewCreated looks up four views and groups them in one binding that the
 * other methods reach through first, second, third and fourth; that binding is cleared in
 * onDestroyView. init fills the content, wires click listeners and registers for EventBus messages
 * that show or hide the banner slot, and onDestroy unregisters. The companion functions take the
 * fragment as a parameter, so click and permission callbacks can pop to home, open a VIP popup or
 * share a rendered image of the result area.
 */
package com.belrivio.me.ui.palm

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.dialog.VipPopupWindow
import com.belrivio.me.ui.dialog.VipTwoPopupWindow
import com.belrivio.me.ui.palm.util.PalmResultBean
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.CheckinRewardManager
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.ShareUtils
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.Utils

import java.util.Objects

import me.yokeyword.fragmentation.SupportActivity

import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.BasePopupWindow

import unnamed.ErrorLogger2
import unnamed.ErrorUtils
import com.belrivio.me.event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import unnamed.HoroscopeDetailsListBinding
import org.greenrobot.eventbus.EventBus
import unnamed.ResultContentBinding
import unnamed.ResultsClickListener
import unnamed.PalmResultsAdCallback
import unnamed.ViewFinder
import unnamed.VipPopupCallback

class PalmResultsFragment : BaseFragment() {
    /**
     * Holds the main binding, the content binding, the title bar and the banner placeholder as
     * first to fourth; null before onViewCreated and after onDestroyView.
     */
    private var binding: HoroscopeDetailsListBinding? = null
    /**
     * Caches the saved share image so the result area is rendered to disk at most once per
     * fragment instance.
     */
    private var imagePath: String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Message 6 resizes the placeholder to the banner height and shows it; message 7 collapses
        // it with GONE so it takes no space; other codes and a cleared binding are ignored.
        if (messageEvent.what == 6) {
            // 显示banner广告
            if (binding != null) {
                val bannerContainer = binding!!.fourth as View
                val layoutParams = bannerContainer.layoutParams
                layoutParams.height = AdMobManager.Companion.get().getBannerHeight()
                bannerContainer.layoutParams = layoutParams
                bannerContainer.visibility = View.VISIBLE
            }
        } else if (messageEvent.what == 7) {
            // 隐藏banner广告，不占用布局高度
            if (binding != null) {
                val bannerContainer = binding!!.fourth as View
                bannerContainer.visibility = View.GONE
            }
        }
    }

    fun getMainBinding(): HoroscopeDetailsListBinding {
        // Throws if called while binding is null, so callers must run between onViewCreated and
        // onDestroyView.
        return binding!!.first as HoroscopeDetailsListBinding
    }

    fun getContentBinding(): ResultContentBinding {
        return binding!!.second as ResultContentBinding
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_plam_results
    }

    override fun initPresenter() {
    }

    override fun init() {
        super.init()
        LogUtils.d("init")
        Utils.event(
            getContext(), "user_view", "palm_results"
        )
        val shouldShowRewardButton = AdRouter.getInstance().shouldShowRewardButton("palm")
        LogUtils.d("AdRouter shouldShowRewardButton shouldShow: " + shouldShowRewardButton)
        // The reward button is hidden only when the router declines it for the palm feature;
        // otherwise its layout visibility is kept.
        if (!shouldShowRewardButton) {
            (getMainBinding().fourth as RelativeLayout).visibility = View.GONE
        }
        
        // 检查用户签到奖励
        CheckinRewardManager.hasCheckinReward(CheckinRewardManager.FeatureType.PALM_READING)
        
        // 检查是否已移除广告
        val isRemoveAdMob = AdMobManager.Companion.get().isRemoveAdMob
        // Both branches show the results the same way; the only difference is that the ad-complete
        // popup is requested when ads have not been removed.
        if (isRemoveAdMob) {
            (getMainBinding().first as LinearLayout).visibility = View.GONE
            getContentBinding().scrollView.visibility = View.VISIBLE
        } else {
            (getMainBinding().first as LinearLayout).visibility = View.GONE
            getContentBinding().scrollView.visibility = View.VISIBLE
            AdRouter.getInstance().showAwardPopupwindowAdComplete(
                _mActivity, "palm", PalmResultsAdCallback(this)
            )
        }
        // Registered here and unregistered in onDestroy, so banner messages can arrive for the
        // whole fragment lifetime, including while binding is null.
        EventBus.getDefault().register(this)
        
        // 接收palm分析结果
        val arguments = arguments
        // The arguments must carry a PalmResultBean under result; a missing entry or a different
        // type throws here.
        val result = arguments?.getSerializable("result")!! as PalmResultBean
        
        (binding!!.third as LinearLayout).setOnClickListener(ResultsClickListener(this, 0))
        
        (getMainBinding().third as AppCompatImageView).setOnClickListener(ResultsClickListener(this, 1))
        
        // Each title is the localized line name followed directly by its score, with no separator
        // added.
        getContentBinding().firstTitle.text = getString(R.string.love_line) + result.heartScore
        getContentBinding().firstContent.text = result.heartTip
        getContentBinding().secondTitle.text = getString(R.string.career_line) + result.headScore
        getContentBinding().secondContent.text = result.HeadTip
        getContentBinding().thirdTitle.text = getString(R.string.life_line) + result.lifeScore
        getContentBinding().thirdContent.text = result.lifeTip
        
        getContentBinding().actionButton.setOnClickListener(ResultsClickListener(this, 2))
    }

    companion object {
        @JvmStatic
        fun popToHome(fragment: PalmResultsFragment) {
            // Skips the pop when the fragment is detached; passing false keeps HomeFragment itself
            // on the stack.
            if (fragment.isAdded() && fragment._mActivity != null) {
                fragment.popTo(HomeFragment::class.java, false)
            }
        }

        @JvmStatic
        fun showVipPopup(fragment: PalmResultsFragment) {
            // An unset subscribeVersion defaults to 1 and gets the first popup; any other value
            // gets the second, and both share the same dismiss callback.
            if (CommonUtils.Companion.getSharedLong("subscribeVersion", 1L) == 1L) {
                val window: BasePopupWindow = VipPopupWindow(
                    Objects.requireNonNull(fragment._mActivity)
                )
                window.setOnDismissListener(VipPopupCallback(fragment))
                window.showPopupWindow()
            } else {
                val window: BasePopupWindow = VipTwoPopupWindow(
                    Objects.requireNonNull(fragment._mActivity)
                )
                window.setOnDismissListener(VipPopupCallback(fragment))
                window.showPopupWindow()
            }
        }

        @JvmStatic
        fun handleShareResult(fragment: PalmResultsFragment, granted: Boolean?) {
            // granted must not be null; a denied permission only shows a toast.
            if (granted!!) {
                Utils.event(
                    fragment._mActivity, "plam_share_event_id"
                )
                if (fragment.binding != null) {
                    val captureArea: LinearLayout = (fragment.binding!!.second as ResultContentBinding).captureArea
                    // The bitmap is recycled right after saving, since only the file path is
                    // needed for this and later shares.
                    if (TextUtils.isEmpty(fragment.imagePath)) {
                        val companion: BitmapUtils2.Companion = BitmapUtils2.Companion
                        val bitmapFromView: Bitmap = companion.getViewBitmap(captureArea)
                        val supportActivity: SupportActivity = fragment._mActivity
                        fragment.imagePath = companion.saveBitmapToJpg(supportActivity, bitmapFromView)
                        bitmapFromView.recycle()
                    }
                    LogUtils.d("imageSavePath --> " + fragment.imagePath)
                    // If binding is null nothing is shared and no toast is shown.
                    ShareUtils.shareBitmap(fragment.getContext(), fragment.imagePath, null)
                }
            } else {
                ToastUtils.showMsg("don't have permission!")
            }
        }
    }

    // 显示返回键反馈弹窗
    fun showFeedbackOnBack() {
        // Errors are logged instead of thrown, so a detached fragment cannot break back handling.
        try {
            AppFeedbackManager.showFeedbackDialogOnBack(
                requireContext(),
                "palm"
            )
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("PalmResultsFragment: 显示返回反馈弹窗失败: "))
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // 显示返回反馈弹窗
        showFeedbackOnBack()
        // The dialog is requested but the default back handling still runs, so navigation is not
        // held back by the dialog.
        return super.onBackPressedSupport()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // missingId always holds the id that is being looked up, so the failure message names the
        // first view that is missing.
        var missingId = R.id.layout_main
        // Views are looked up in a fixed order and the first missing one stops the chain before
        // binding is assigned.
        val mainView: View? = ViewFinder.findById(R.id.layout_main, view)
        if (mainView != null) {
            val mainBinding: HoroscopeDetailsListBinding = HoroscopeDetailsListBinding.bindHeaderLayout(mainView)
            missingId = R.id.layout_result_content
            val contentView: View? = ViewFinder.findById(R.id.layout_result_content, view)
            if (contentView != null) {
                val contentBinding: ResultContentBinding = ResultContentBinding.bind(contentView)
                missingId = R.id.ll_result
                val titleBar = ViewFinder.findById(R.id.ll_result, view) as LinearLayout?
                if (titleBar != null) {
                    missingId = R.id.tmp_view
                    val tmpView: View? = ViewFinder.findById(R.id.tmp_view, view)
                    if (tmpView != null) {
                        // The root must be a ConstraintLayout; the cast throws for any other root.
                        val rootLayout = view as ConstraintLayout
                        this.binding =
                            HoroscopeDetailsListBinding(
                                mainBinding,
                                contentBinding,
                                titleBar,
                                tmpView,
                                13
                            )
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null, with binding still unset.
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(
            missingId
        ))
    }
}
