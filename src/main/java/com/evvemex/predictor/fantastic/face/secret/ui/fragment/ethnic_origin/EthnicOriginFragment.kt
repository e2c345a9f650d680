/*
 * Shows an ethnic-origin result screen: a radar chart of six percentage scores drawn over the
 * user's photo, with save and share of the rendered result. onViewCreated builds the binding, init
 * disables save and share, and onEnterAnimationEnd either logs VIP status or routes to a rewarded
 * ad, then wires the buttons. cropFaceRegion cuts an eye-and-nose region from a detected face and
 * builds a palette from it off the main thread. applyPalette turns the dominant color into scores,
 * fills the radar and re-enables the buttons. The binding is shared by every method, and several
 * methods return early when it is null.
 */
package com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Point
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.palette.graphics.Palette
import com.belrivio.me.R
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceLandmark
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.model.face.FirebaseFaceDetector
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.dialog.ShareDialogFragment
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.CheckinRewardManager
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.Utils
import com.belrivio.me.weight.radar_view.RadarView
import com.umeng.analytics.MobclickAgent

import java.util.ArrayList
import java.util.Collections

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

import unnamed.TaggedWrapper
import unnamed.ErrorUtils
import unnamed.DelayedAction
import unnamed.ShareClickListener
import unnamed.EthnicOriginBinding
import unnamed.HoroscopeDetailsListBinding
import unnamed.RadarAnimatorListener
import unnamed.RadarData
import unnamed.RadarValueUpdateListener
import unnamed.ViewFinder

class EthnicOriginFragment : BaseFragment() {
    
    /**
     * Built in onViewCreated and set back to null in onDestroyView; the palette callback,
     * setupBackground and the click handlers check it before use.
     */
    var binding: EthnicOriginBinding? = null

    /**
     * Source image drawn as the radar background by setupBackground, only while it is non-null and
     * not recycled.
     */
    var bitmap: Bitmap? = null
    /**
     * Path of the saved share image; empty until the first shareImage call renders and saves the
     * result, after which later shares reuse it.
     */
    var imagePath: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_ethnic_origin
    }

    override fun init() {
        super.init()
        Utils.event(context, "user_view", "ethnic_fragment")
        ((binding!!.bounds as HoroscopeDetailsListBinding).fourth as TextView).text = getString(R.string.ethnic_origin)
        ((binding!!.bounds as HoroscopeDetailsListBinding).first as ImageView).setImageResource(R.mipmap.ic_ethnic_back_button)
        // Draws the background before the two export buttons below are disabled; only applyPalette
        // turns them back on, once a result has been drawn.
        setupBackground()
        (binding!!.view as ImageView).isEnabled = false
        (binding!!.messageView as ImageView).isEnabled = false
    }

    override fun initPresenter() {
    }

    /**
     * Looks up each required child in turn, and id always holds the one being looked up, so when
     * any lookup returns null the failure message names that view. For example, a layout without
     * radar_view falls through with id set to R.id.radar_view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var id = R.id.iv_save
        val saveButton = ViewFinder.findChildViewById(R.id.iv_save, view) as ImageView?
        if (saveButton != null) {
            id = R.id.iv_share
            val shareButton = ViewFinder.findChildViewById(R.id.iv_share, view) as ImageView?
            if (shareButton != null) {
                id = R.id.top_bar
                val titleView = ViewFinder.findChildViewById(R.id.top_bar, view)
                if (titleView != null) {
                    val titleBar = HoroscopeDetailsListBinding.bind(titleView)
                    id = R.id.ll_content
                    val contentLayout = ViewFinder.findChildViewById(R.id.ll_content, view) as LinearLayout?
                    if (contentLayout != null) {
                        id = R.id.radar_view
                        val radarView = ViewFinder.findChildViewById(R.id.radar_view, view) as RadarView?
                        if (radarView != null) {
                            id = R.id.result_text_view
                            val resultTextView = ViewFinder.findChildViewById(R.id.result_text_view, view) as TextView?
                            if (resultTextView != null) {
                                // Reached only when all six views were found; the return skips the
                                // failure call below.
                                binding = EthnicOriginBinding(
                                    view as RelativeLayout,
                                    saveButton,
                                    shareButton,
                                    titleBar,
                                    contentLayout,
                                    radarView,
                                    resultTextView
                                )
                                return
                            }
                        }
                    }
                }
            }
        }
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(id))
    }


    /**
     * The listeners below are set after the VIP check in either branch, but only if the binding
     * still exists at that point.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        CheckinRewardManager.hasCheckinReward(CheckinRewardManager.FeatureType.ETHNIC_STYLE)
        
        // 检查用户是否为VIP，如果是VIP直接进入
        if (AdMobManager.get().isRemoveAdMob) {
            LogUtils.d("EthnicOriginFragment: VIP用户，直接进入功能")
        } else {
            // 非VIP用户，显示激励广告
            AdRouter.getInstance().showAwardPopupwindowAdComplete(_mActivity, "ethnic", TaggedWrapper(this, 14))
        }

        val bind = binding ?: return

        ((bind.bounds as HoroscopeDetailsListBinding).first as ImageView).setOnClickListener {
            handleBackClick()
        }

        (bind.view as ImageView).setOnClickListener {
            saveImage()
        }
        (bind.messageView as ImageView).setOnClickListener {
            shareImage()
        }
        
        (bind.anchorLocation as LinearLayout).setOnClickListener {
            // 空的点击事件，防止点击穿透到背景
        }
    }

    /**
     * Sets the radar background from bitmap when it is usable, then posts DelayedAction to the
     * root view's queue so it runs later on the main thread rather than inline.
     */
    fun setupBackground() {
        val bind = binding ?: return
        bitmap?.let {
            if (!it.isRecycled) {
                (bind.windowLocation as RadarView).setBitmapBg(it)
            }
        }

        (bind.context as RelativeLayout).post(DelayedAction(this, 0))
    }

    /**
     * The crop is centered on the left eye, its radius is the distance between the eyes and its
     * height is the vertical gap from the left eye to the third nose-bottom contour point.
     * Example: eyes at (100,200) and (160,208) give radius sqrt(3600+64)≈60.5, cut to 60; a
     * contour point at y=260 gives height 60. Each missing input is reported separately, and any
     * exception, including a contour with fewer than three points, is caught and reported.
     */
    fun cropFaceRegion(face: Face, bitmap: Bitmap) {
        val bind = binding ?: return
        try {
            val faceContour = face.getContour(FaceContour.NOSE_BOTTOM)
            val points = faceContour?.points
            val leftEyePoint = face.getLandmark(FaceLandmark.LEFT_EYE)?.position
            val rightEyePoint = face.getLandmark(FaceLandmark.RIGHT_EYE)?.position
            if (points != null && !points.isEmpty()) {
                if (leftEyePoint != null && rightEyePoint != null) {
                    val centerX = leftEyePoint.x
                    val centerY = leftEyePoint.y
                    val radius =
                        sqrt(((leftEyePoint.x - rightEyePoint.x).toDouble().pow(2.0) + (leftEyePoint.y - rightEyePoint.y).toDouble().pow(2.0))).toFloat()
                    val height = abs(leftEyePoint.y - points[2].y)

                    val faceBitmap = BitmapUtils2.cropBitmap(
                        bitmap,
                        Point(centerX.toInt(), centerY.toInt()),
                        radius.toInt(),
                        height.toInt()
                    )

                    if (faceBitmap != null && !faceBitmap.isRecycled) {
                        // The palette is built off the main thread on the shared pool. The
                        // callback gets the binding captured now, and does nothing once the
                        // fragment is detached or onDestroyView has nulled the field.
                        Palette.from(faceBitmap).maximumColorCount(24)
                            .generate { palette ->
                                if (isAdded && binding != null) {
                                    applyPalette(bind, faceBitmap, palette)
                                }
                            }
                    } else {
                        MobclickAgent.reportError(_mActivity, "Cropped bitmap is null or recycled")
                    }
                } else {
                    MobclickAgent.reportError(_mActivity, "Eye landmarks not found")
                }
            } else {
                MobclickAgent.reportError(_mActivity, "Nose landmarks not found or empty")
            }
        } catch (e: Exception) {
            MobclickAgent.reportError(_mActivity, e.message)
        }
    }

    /**
     * Turns the dominant color of the face crop into six scores and draws them. The color's
     * contrast against -1 goes to CommonUtils.raceToPredict, which returns a map from label to
     * score.
     */
    fun applyPalette(
        binding: EthnicOriginBinding,
        bitmap: Bitmap,
        palette: Palette?
    ) {
        if (palette == null) {
            MobclickAgent.reportError(_mActivity, "Generated palette is null")
            return
        }

        val dominantSwatch = palette.dominantSwatch
        if (dominantSwatch != null) {
            val dominantColor = dominantSwatch.rgb
            val colorDistance: Float = BitmapUtils2.computeContrastBetweenColors(dominantColor, -1)

            val raceValue: Map<String, Int> = CommonUtils.raceToPredict(colorDistance)

            val races = listOf(
                R.string.asian_indian,
                R.string.tamil_asian,
                R.string.eastern_european,
                R.string.black_african_heritage,
                R.string.middle_eastern_white,
                R.string.east_asian
            )

            val values = ArrayList<Float>()
            for (id in races) {
                // Keys are the localized strings from getString, so a label that raceToPredict
                // does not return counts as 0f.
                values.add(raceValue[getString(id)]?.toFloat() ?: 0f)
            }

            // values always has six entries, one per label in races, so values[0] exists as the
            // starting maximum.
            var maxValue: Float = values[0]
            for (value in values) {
                if (value > maxValue) {
                    maxValue = value
                }
            }
            // Scans every entry of raceValue, not only the six labels, and writes each one that
            // ties the maximum; the last match in the map's iteration order stays on screen.
            // Example: with scores 40, 40 and 20, the text is set twice and the second 40 remains.
            for (entry in raceValue) {
                val value = entry.value
                if (entry.value.toFloat() == maxValue) {
                    (binding.resultText as TextView).text = "${entry.key}  $value%"
                }
            }

            // One radar series holding the six scores in races order, each also kept as text and
            // shown as value text.
            val map = RadarData().apply {
                this.valueList = values
                this.valueTextList = ArrayList<String>().apply {
                    for (i in values.indices) {
                        add(values[i].toString())
                    }
                }
                this.lineWidth = 3f
                this.valueTextEnabled = true
            }

            // 添加雷达数据并播放数值动画
            val radarView = binding.windowLocation as RadarView
            radarView.dataList.add(map)
            val dataValues = map.valueList
            val maxData = Collections.max(dataValues)
            // The radar scale only grows: a max of 0 or one below this series' top score is
            // replaced, so 0 becomes 45 when the highest score is 45.
            if (radarView.maxValue == 0f || radarView.maxValue < maxData) {
                radarView.maxValue = maxData
            }
            // Splits the full circle evenly over the vertices; if maxVertexIndex is 5 there are
            // six vertices and angle is π/3.
            radarView.angle = 2 * Math.PI / (radarView.maxVertexIndex + 1)
            // Animators are keyed by the data object, and a new one is started only when none is
            // stored for it or the stored one has not started, so one series never gets two
            // running at once.
            val runningAnimator = radarView.animHelper.animatorMap[map]
            if (runningAnimator == null || !runningAnimator.isStarted) {
                val animHelper = radarView.animHelper
                val animator = ValueAnimator.ofFloat(0f, 1f)
                // startValues is a separate copy of the scores taken before the animation runs,
                // passed to the update listener next to the live list.
                val startValues = ArrayList(dataValues)
                animator.addUpdateListener(RadarValueUpdateListener(animHelper, animator, dataValues, startValues))
                animator.addListener(RadarAnimatorListener(1, animHelper, map))
                // Runs from 0 to 1 over two seconds and is stored in animatorMap so the check
                // above sees it next time.
                animator.setDuration(2000L).start()
                animHelper.animatorMap[map] = animator
            }

            (binding.view as ImageView).isEnabled = true
            (binding.messageView as ImageView).isEnabled = true

        } else {
            MobclickAgent.reportError(_mActivity, "Dominant color not found in the palette")
        }

        // Recycles the face crop after the palette and chart are done with it, including when no
        // dominant swatch was found.
        bitmap.recycle()
    }

    /**
     * Shows the feedback dialog, then posts DelayedAction 100 ms later on a Handler bound to the
     * current thread's looper.
     */
    fun handleBackClick() {
        Utils.event(_mActivity, "ethnic_back")
        showFeedbackDialog()
        Handler().postDelayed(DelayedAction(this, 1), 100L)
    }

    /**
     * Pops back to HomeFragment only while the fragment is attached and has an activity.
     */
    fun popToHome() {
        if (this.isAdded && _mActivity != null) {
            popTo(HomeFragment::class.java, false)
        }
    }

    /**
     * Renders the content layout into a bitmap, saves it as JPEG, shows the success message and
     * recycles the bitmap right after saving.
     */
    fun saveImage() {
        Utils.event(_mActivity, "ethnic_save")
        val binding1: EthnicOriginBinding = binding ?: return
        BitmapUtils2.getViewBitmap(binding1.anchorLocation as LinearLayout).also { bitmap ->
            BitmapUtils2.saveBitmapToJpg(_mActivity, bitmap)
            ToastUtils.showMsg(getString(R.string.save_success))
            bitmap.recycle()
        }
    }
    

    /**
     * Renders and saves the content layout only on the first call; later calls reuse imagePath.
     * The share dialog is then shown unless state is saved or a dialog tagged share is already
     * showing.
     */
    fun shareImage() {
        Utils.event(_mActivity, "ethnic_share")
        val binding = binding ?: return

        if (TextUtils.isEmpty(imagePath)) {
            BitmapUtils2.getViewBitmap(binding.anchorLocation as LinearLayout).also { viewBitmap ->
                imagePath = BitmapUtils2.saveBitmapToJpg(_mActivity, viewBitmap)
                viewBitmap.recycle()
            }
        }

        Utils.event(context, "detect_show_dialog_share")
        getSafeChildFragmentManager()?.also { manager ->
            if (!manager.isStateSaved) {
                val existingDialog =
                    manager.findFragmentByTag("share") as ShareDialogFragment?
                if (existingDialog != null && existingDialog.dialog?.isShowing == true) {
                    return
                }

                ShareDialogFragment().apply {
                    try {
                        show(
                            manager,
                            "share"
                        )
                    } catch (e: Exception) {
                        LogUtils.e("EthnicOriginFragment: 显示分享弹窗失败: ${e.message}")
                        // Leaves the also block, so a dialog that failed to show gets no click
                        // listener.
                        return@also
                    }
                    setOnClickListener(ShareClickListener(this@EthnicOriginFragment, 13))
                }
            }
        }
    }

    /**
     * Consumes the back press: logs it, shows the feedback dialog and pops straight to
     * HomeFragment, without the 100 ms delay handleBackClick uses.
     */
    override fun onBackPressedSupport(): Boolean {
        Utils.event(_mActivity, "ethnic_back")
        Utils.event(context, "user_view", "ethnic_fragment_back")

        showFeedbackDialog()
        popTo(
            HomeFragment::class.java,
            false
        )
        return true
    }

    /**
     * Errors from the feedback manager, including requireContext throwing when the fragment is
     * detached, are logged and swallowed so back navigation goes on.
     */
    fun showFeedbackDialog() {
        try {
            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), "ethnic_origin")
        } catch (e: Exception) {
            LogUtils.e("EthnicOriginFragment: 显示返回反馈弹窗失败: ${e.message}")
        }
    }

    /**
     * Clears the binding so the pending palette callback and later handlers see null and do
     * nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        this.binding = null
    }

    /**
     * Removes the face-point listener on every pause, before the superclass runs; no method in
     * this class adds it back.
     */
    override fun onPause() {
        FirebaseFaceDetector.getInstance().removeDetectorFacePointListener()

        super.onPause()
    }
}
