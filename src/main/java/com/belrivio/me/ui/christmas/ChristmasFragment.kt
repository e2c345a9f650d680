/*
 * Runs a Christmas sticker editor: the user picks stickers from a popup, they are layered onto a
 * ChristmasView, and the composed layout can be saved to the gallery or shared. onViewCreated
 * builds FragmentChristmasBinding by hand and fails with the name of the first missing view. init
 * needs that binding; it wires the bottom bar, buttons and touch area, then opens the sticker
 * popup. Users with ads removed see the popup at once, and others see it after the rewarded-ad
 * flow. Each sticker choice goes through applyBitmapOverlay into the view's head, tail or overall
 * layer. onDestroyView clears the binding, after which save, share and overlay calls return early.
 */
package com.belrivio.me.ui.christmas

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdCompleteRouterCallback
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.bean.ChristmasBean
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.model.face.FirebaseFaceDetector
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.dialog.ChristmasPopupwindow
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.FeatureImageActionHelper
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.Utils
import com.belrivio.me.weight.ChristmasView
import java.io.IOException
import unnamed.ErrorUtils
import unnamed.ChristmasClickListener
import unnamed.ChristmasTask
import unnamed.ChristmasTouchListener
import unnamed.FragmentChristmasBinding
import unnamed.HoroscopeDetailsListBinding
import unnamed.ErrorLogger2
import unnamed.ShareDialogCallback
import unnamed.ChristmasItemListener
import unnamed.ViewFinder

class ChristmasFragment : BaseFragment() {
    /**
     * Path returned by the last gallery save in shareChristmasImage; an empty value stops the
     * share dialog from opening.
     */
    private var savedImagePath = ""
    /**
     * Assigned in onViewCreated and set back to null in onDestroyView; null means the views are
     * gone.
     */
    @JvmField
    var binding: FragmentChristmasBinding? = null
    /**
     * Created in init and shown either at once or after the ad completes; its item listener feeds
     * applyBitmapOverlay.
     */
    var popupWindow: ChristmasPopupwindow? = null

    override fun getLayoutId(): Int = R.layout.fragment_christmas;

    override fun initPresenter() {}

    override fun init() {
        super.init()
        (binding!!.bottomBar.fourth as TextView).text = getString(R.string.merry_christmas)
        // Clears any image left on the preview.
        binding?.ivPreview?.setImageBitmap(null)
        Utils.event(context, "user_view", "christmas_fragment")
        // Posting to the root layout runs ChristmasTask later on the main thread instead of during
        // init.
        binding!!.rootLayout.post(ChristmasTask(this, 0))
        popupWindow = ChristmasPopupwindow(context)
        // 检查 VIP 状态，VIP 用户直接显示贴纸选择
        val isVip = AdMobManager.get().isRemoveAdMob
        if (isVip) {
            Log.d("ChristmasFragment", "VIP用户，直接显示贴纸选择")
            popupWindow?.showPopupWindow()
        } else {
            Log.d("ChristmasFragment", "非VIP用户，显示广告弹窗")
            // Non-VIP users go through the rewarded flow keyed "christmas" before any sticker can
            // be chosen.
            AdRouter.getInstance().showAwardPopupwindowAdComplete(this._mActivity, "christmas", object : AdCompleteRouterCallback {
                override fun onShowAD() {}

                // After the rewarded ad the sticker choice opens.
                override fun onComplete() {
                    popupWindow?.showPopupWindow()
                }

                // On this path the popup never opens; the screen is left and HomeFragment stays as
                // the top of the stack.
                override fun onNext() {
                    popTo(HomeFragment::class.java, false)
                }
            })
        }
        // Every sticker picked in the popup is applied through applyBitmapOverlay.
        popupWindow?.setIOnClickListener(ChristmasItemListener { bean -> applyBitmapOverlay(bean) })
        (binding!!.bottomBar.first as ImageView).setOnClickListener(ChristmasClickListener(this, 0))
        binding!!.ivTouchArea.setOnTouchListener(ChristmasTouchListener(this, 0))
        binding!!.ivButton1.setOnClickListener(ChristmasClickListener(this, 1))
        binding!!.ivButton2.setOnClickListener(ChristmasClickListener(this, 2))
        binding!!.ivButton4.setOnClickListener(ChristmasClickListener(this, 3))
    }

    private val globalTrackingList: List<HashMap<String, String>> = mutableListOf()

    /**
     * 重写Back方法
     *
     */
    override fun onBackPressedSupport(): Boolean {
       // Logs two events, offers the feedback dialog and runs ChristmasTask with index 1 after 100
       // ms. Returning true consumes the back press, so the default pop does not happen here.
       Utils.event(context, "user_view", "christmas_fragment_back")
       Utils.event(_mActivity,"ethnic_back")
        showFeedbackOnBack()
       Handler().postDelayed(ChristmasTask(this, 1), 100)
       return true
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views and makes later save, share and overlay calls
        // return early.
        binding = null
    }

    /**
     * 返回首页
     */
    fun popToHome() {
        // Skips the pop when the fragment is detached or has no host activity.
        if (isAdded && _mActivity != null) {
            popTo(HomeFragment::class.java, false)
        }
    }

    /**
     * 返回首页
     */
    fun exitToHome() {
        // Uses the same guard as popToHome before popping to HomeFragment.
        if (isAdded && _mActivity != null) {
            popTo(HomeFragment::class.java, false)
        }
    }

    /**
     * Puts the picked sticker on the Christmas view. Type 1 toggles the head layer and clears the
     * overall one, type 2 sets the tail layer and clears the overall one, and type 3 clears all
     * three layers before setting the overall one. Other types decode the image and do nothing
     * with it.
     */
    private fun applyBitmapOverlay(bean: ChristmasBean) {
        // Returns without decoding anything when the view has already been destroyed.
        val christmasView = binding?.christmasView ?: return
        // use closes the asset stream once decoding finishes, even if decoding throws.
        val decoded = requireContext().assets.open(bean.imagePath).use { BitmapFactory.decodeStream(it) }
        // The decoded bitmap is copied into a mutable ARGB_8888 bitmap before scaleAndRotate
        // receives it.
        val b = christmasView.scaleAndRotate(decoded.copy(Bitmap.Config.ARGB_8888, true))
        when (bean.type) {
            1 -> {
                // Picking the same bitmap again removes the head layer rather than replacing it.
                if (christmasView.headBitmap == b) {
                    christmasView.headBitmap?.recycle()
                    christmasView.headBitmap = null
                    return
                }
                // Old bitmaps are recycled before being replaced or cleared to free their pixel
                // memory. A head sticker removes any overall sticker but keeps the tail.
                christmasView.headBitmap?.recycle()
                christmasView.overallBitmap?.recycle()
                christmasView.overallBitmap = null
                // Each layer stores its own copy of b, and the bean's offsets position it within
                // the view.
                christmasView.headBitmap = b.copy(Bitmap.Config.ARGB_8888, true)
                christmasView.headOffsetX = bean.offsetX
                christmasView.headOffsetY = bean.offsetY
            }
            2 -> {
                // A tail sticker can sit alongside a head sticker but removes any overall one.
                christmasView.overallBitmap?.recycle()
                christmasView.overallBitmap = null
                christmasView.tailBitmap = b.copy(Bitmap.Config.ARGB_8888, true)
                christmasView.tailOffsetX = bean.offsetX
                christmasView.tailOffsetY = bean.offsetY
            }
            3 -> {
                christmasView.overallBitmap?.recycle()
                christmasView.headBitmap?.recycle()
                christmasView.headBitmap = null
                christmasView.tailBitmap?.recycle()
                christmasView.tailBitmap = null
                christmasView.overallBitmap = b.copy(Bitmap.Config.ARGB_8888, true)
                christmasView.overallOffsetX = bean.offsetX
                christmasView.overallOffsetY = bean.offsetY
            }
            else -> return
        }
        // invalidate schedules a redraw so the new layers appear; the else branch returns before
        // it and leaves the view unchanged.
        christmasView.invalidate()
    }

    /**
     * 保存图片至本地
     */
    fun saveChristmasImage(){
        // Returns when the views are destroyed, because the capture needs contentLayout.
        if (binding == null) return
        Utils.event(context,"save_christmas")
        try {
            // 保存图片至本地
            val totalLayoutBitmap = BitmapUtils2.getViewBitmap(binding!!.contentLayout)
            // A null capture shows the failure toast and saves nothing.
            if (totalLayoutBitmap == null) {
                ToastUtils.showMsg(getString(R.string.save_image_failed))
                return
            }
            val path = FeatureImageActionHelper.saveBitmapToGallery(_mActivity, totalLayoutBitmap)
            LogUtils.d(path)
            // The captured bitmap is recycled once the gallery save has returned.
            totalLayoutBitmap.recycle()
        } catch (e: IOException) {
            // An IOException from the save only prints the trace and shows the failure toast.
            e.printStackTrace()
            ToastUtils.showMsg(getString(R.string.save_image_failed))
        }
    }

    /**
     * 分享图片
     */
    fun shareChristmasImage(){
        if (binding == null) return
        Utils.event(context,"share_christmas")
        try {
            val totalLayoutBitmap = BitmapUtils2.getViewBitmap(binding!!.contentLayout)
            if (totalLayoutBitmap == null) {
                ToastUtils.showMsg(R.string.save_image_failed)
                return
            }
            // The success toast is turned off here because the share dialog follows.
            savedImagePath = FeatureImageActionHelper.saveBitmapToGallery(_mActivity, totalLayoutBitmap, showSuccessToast = false)
            LogUtils.d(savedImagePath)
            totalLayoutBitmap.recycle()

            // 显示分享对话框
            if (this.activity == null || !this.isAdded || savedImagePath.isEmpty()) {
                return
            }

            // The outcome of sharing is reported to a ShareDialogCallback created with index 5.
            FeatureImageActionHelper.showShareDialog(this, savedImagePath, "ChristmasFragment", ShareDialogCallback(this, 5))
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.showMsg(R.string.save_image_failed)
        }
    }

    /**
     * 分享渠道埋点
     */
    fun trackSharePlatform(viewId: Int) {
        // Maps the tapped share target's view id to its analytics event; any other id logs
        // nothing.
        when (viewId) {
            R.id.rl_facebook -> Utils.event(_mActivity, "ethnic_share_facebook")
            R.id.rl_ins -> Utils.event(_mActivity, "ethnic_share_ins")
            R.id.rl_other -> Utils.event(_mActivity, "ethnic_share_other")
            R.id.rl_twitter -> Utils.event(_mActivity, "ethnic_share_twitter")
            else -> {}
        }
    }

    // 生命周期管理
    override fun onPause() {
        // Detaches the face-point listener from the singleton detector each time the screen
        // pauses.
        FirebaseFaceDetector.getInstance().removeDetectorFacePointListener()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // missingId moves forward before each lookup, so when a view is absent it names the first
        // one not found. For example, a missing christmas_view leaves it at R.id.christmas_view.
        var missingId = R.id.iv_button_1
        val ivButton1 = ViewFinder.findChildViewById(R.id.iv_button_1, view) as AppCompatImageView?
        if (ivButton1 != null) {
            missingId = R.id.iv_button_2
            val ivButton2 = ViewFinder.findChildViewById(R.id.iv_button_2, view) as AppCompatImageView?
            if (ivButton2 != null) {
                missingId = R.id.iv_touch_area
                val ivTouchArea = ViewFinder.findChildViewById(R.id.iv_touch_area, view) as AppCompatImageView?
                if (ivTouchArea != null) {
                    missingId = R.id.iv_button_4
                    val ivButton4 = ViewFinder.findChildViewById(R.id.iv_button_4, view) as AppCompatImageView?
                    if (ivButton4 != null) {
                        missingId = R.id.iv_preview
                        val ivPreview = ViewFinder.findChildViewById(R.id.iv_preview, view) as AppCompatImageView?
                        if (ivPreview != null) {
                            missingId = R.id.bottom_bar
                            val bottomBar = ViewFinder.findChildViewById(R.id.bottom_bar, view) as View?
                            if (bottomBar != null) {
                                // The bottom bar is bound as its own HoroscopeDetailsListBinding,
                                // and init reads its first and fourth children.
                                val bottomBarBinding: HoroscopeDetailsListBinding = HoroscopeDetailsListBinding.bind(bottomBar)
                                missingId = R.id.christmas_view
                                val christmasView = ViewFinder.findChildViewById(R.id.christmas_view, view) as ChristmasView?
                                if (christmasView != null) {
                                    missingId = R.id.facebook_share_root
                                    // facebook_share_root must be present but is not kept in the
                                    // binding.
                                    if (ViewFinder.findChildViewById(R.id.facebook_share_root, view) as RelativeLayout? != null) {
                                        missingId = R.id.content_layout
                                        val contentLayout = ViewFinder.findChildViewById(R.id.content_layout, view) as RelativeLayout?
                                        if (contentLayout != null) {
                                            // The root view is cast to LinearLayout, so the
                                            // layout's root must be of that type.
                                            binding = FragmentChristmasBinding(
                                                view as LinearLayout,
                                                ivButton1,
                                                ivButton2,
                                                ivTouchArea,
                                                ivButton4,
                                                ivPreview,
                                                bottomBarBinding,
                                                christmasView,
                                                contentLayout
                                            )
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of
        // missingId.
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * 展示反馈
     */
    private fun showFeedbackOnBack() {
        // Any exception, including requireContext failing when detached, is logged and not
        // rethrown, so the back handling still finishes.
        try {
            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), "christmas")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("ChristmasFragment: 显示返回反馈弹窗失败: "))
        }
    }

    companion object
}
