/*
 * Shows the age-detection result for a picture passed in as an argument. init takes the bitmap,
 * starts a timer and uploads the picture, and listenToAgeTask then adds an AGE task under a fresh
 * UUID and watches it for status changes. When the task reaches COMPLETED, drawDetectionBoxes
 * copies the picture and paints a colored box and an age-range label for each usable detection;
 * that copy becomes resultBitmap, which the save and share buttons work from. Upload, add and
 * listen failures all end in showTaskFailed. Banner height follows AdMobManager on init and resume
 * and follows EventBus messages 6 and 7.
 */
package com.belrivio.me.ui.age

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.ConnectivityWatcher
import com.belrivio.me.util.FeatureCloudImageHelper
import com.belrivio.me.util.FeatureImageActionHelper
import com.belrivio.me.util.FirebaseTaskManager
import com.belrivio.me.util.Task
import com.belrivio.me.util.TaskName
import com.belrivio.me.util.TaskStatus
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.Utils
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.belrivio.me.event.MessageEvent
import unnamed.FragmentAgeResultBinding
import unnamed.TaggedWrapper
import unnamed.UploadCountDownTimer

/**
 * 年龄分析结果页面，展示上传后的识别结果、保存、分享和广告操作入口。
 */
class AgeResultFragment : BaseFragment() {
    /**
     * Set in onViewCreated and cleared in onDestroyView; every later use reads it through an early
     * return or ?.let, so callbacks that arrive after the view is gone change nothing.
     */
    @JvmField var binding: FragmentAgeResultBinding? = null
    private var sourceBitmap: Bitmap? = null
    /**
     * Only set when a COMPLETED task has been drawn, so save and share have nothing to work with
     * until then.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * Path of the copy already written for sharing, reused on later share taps; it is reset to
     * empty whenever a new result bitmap is drawn, so a stale file is not shared.
     */
    private var shareImagePath: String = ""
    /**
     * A new UUID is made for each upload and used to add the task, to listen to it, to tag the log
     * lines and to remove the listener in onDestroy.
     */
    private var taskId: String = ""
    private var taskManager: FirebaseTaskManager? = null
    private var countDownTimer: CountDownTimer? = null
    private var connectivityWatcher: ConnectivityWatcher? = null

    override fun getLayoutId(): Int = R.layout.fragment_result

    override fun initPresenter() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAgeResultBinding.bind(view)
    }

    /**
     * Runs after onViewCreated has bound the view; if binding or context is missing, nothing is
     * registered and no upload starts.
     */
    override fun init() {
        super.init()
        val currentBinding = binding ?: return
        if (!isAdded || context == null) return

        // MainActivity.updateAgeResult hands the picture over as the "bitmap" argument; it is
        // taken out at once, so the full picture is not kept in the saved state.
        sourceBitmap = arguments?.getParcelable("bitmap")
        arguments?.remove("bitmap")
        taskManager = FirebaseTaskManager()
        // Registered here and unregistered in onDestroy; onMessageEvent only receives banner
        // messages between those two calls.
        EventBus.getDefault().register(this)
        currentBinding.titleText.text = getString(R.string.tab_age_detection)
        // Result header, footer, action panel and progress stay hidden until a completed result is
        // drawn in listenToAgeTask.
        currentBinding.resultHeader.visibility = View.GONE
        currentBinding.resultFooter.visibility = View.GONE
        currentBinding.actionPanel.visibility = View.GONE
        currentBinding.progressLayout.visibility = View.GONE
        Utils.event(context, "user_view", "age_result_fragment")
        startUpload()
        updateBannerVisibility()
    }

    /**
     * Click listeners are attached only once the enter animation ends, so the back, save and share
     * buttons do nothing before then.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        AdRouter.getInstance().showAwardPopupwindowAdComplete(_mActivity, "age", TaggedWrapper(this, 4))
        val currentBinding = binding ?: return
        currentBinding.backButton.setOnClickListener { popToHome() }
        currentBinding.saveButton.visibility = View.VISIBLE
        currentBinding.saveButton.setOnClickListener { saveResultToGallery() }
        currentBinding.shareButton.visibility = View.VISIBLE
        currentBinding.shareButton.setOnClickListener { shareResultImage() }
    }

    /**
     * A banner is shown only when AdMobManager reports a banner and a height above zero; otherwise
     * the container is removed from the layout.
     */
    private fun updateBannerVisibility() {
        val currentBinding = binding ?: return
        val bannerHeight = if (AdMobManager.get().isBanner()) AdMobManager.get().getBannerHeight() else 0
        if (bannerHeight > 0) {
            currentBinding.bannerContainer.visibility = View.VISIBLE
            currentBinding.bannerContainer.layoutParams = currentBinding.bannerContainer.layoutParams.apply {
                height = bannerHeight
            }
        } else {
            currentBinding.bannerContainer.visibility = View.GONE
        }
    }

    private fun startUpload() {
        if (!isAdded || context == null) return
        val currentBinding = binding ?: return

        // The timer is started before the bitmap check; showTaskFailed, a completed task and
        // onDestroy are the places that cancel it.
        countDownTimer = UploadCountDownTimer(this, 0).start()
        currentBinding.statusText.visibility = View.VISIBLE
        currentBinding.resultLayout.visibility = View.GONE

        val bitmap = sourceBitmap
        // With no picture handed over, there is nothing to upload, so the failure text is shown
        // and no task is created.
        if (bitmap == null) {
            currentBinding.statusText.visibility = View.VISIBLE
            currentBinding.statusText.text = getString(R.string.task_failed)
            ToastUtils.showMsg(R.string.save_image_circle)
            return
        }

        // Posted to the view's queue, so the original picture is shown while the server works.
        currentBinding.resultImage.post { currentBinding.resultImage.setImageBitmap(bitmap) }
        taskId = UUID.randomUUID().toString()
        // On success the uploaded image URL goes to listenToAgeTask; on failure the error text is
        // shown and no task is added.
        FeatureCloudImageHelper.uploadBitmap(
            this,
            bitmap,
            { imageUrl -> listenToAgeTask(imageUrl) },
            {
                showTaskFailed(getString(R.string.task_failed))
            }
        )
    }

    /** Adds the AGE task for the uploaded image and shows its result once the server answers. */
    private fun listenToAgeTask(imageUrl: String) {
        val manager = taskManager ?: return
        manager.addTask(
            Task(taskId = taskId, userImageUrl = imageUrl, taskStatus = TaskStatus.UPLOADED, taskName = TaskName.AGE,
                timestamp = System.currentTimeMillis()),
            { Log.d("AgeResultFragment", "Task added successfully") },
            { showTaskFailed(getString(R.string.task_failed)) }
        )
        // Listening starts right after addTask is called and does not wait for its success
        // callback; each update is checked by status.
        manager.listenToTaskUpdates(
            taskId,
            { task: Task? ->
                if (task?.taskStatus == TaskStatus.FAILED) showTaskFailed(getString(R.string.task_failed))
                // A FAILED update has already shown the error above; that update, like any other
                // status besides COMPLETED, stops here.
                if (task == null || task.taskStatus != TaskStatus.COMPLETED) return@listenToTaskUpdates
                // Updates can arrive after the fragment is detached, so nothing is drawn or shown
                // unless it is still added.
                if (isAdded && context != null) {
                    countDownTimer?.cancel()
                    val source = sourceBitmap
                    val detectedBitmap = if (source != null) {
                        // The source size is passed as the target size, so drawDetectionBoxes
                        // draws on a copy of the original and never rescales it here.
                        drawDetectionBoxes(
                            task = task,
                            targetWidth = source.width,
                            targetHeight = source.height,
                            tag = taskId
                        )
                    } else {
                        null
                    }
                    // If the source bitmap is gone, the screen keeps its waiting state instead of
                    // showing a result.
                    if (detectedBitmap != null) {
                        resultBitmap = detectedBitmap
                        shareImagePath = ""
                        binding?.let {
                            it.statusText.visibility = View.GONE
                            it.resultLayout.visibility = View.VISIBLE
                            it.resultImage.post { it.resultImage.setImageBitmap(detectedBitmap) }
                            it.resultHeader.visibility = View.VISIBLE
                            it.resultFooter.visibility = View.VISIBLE
                            it.actionPanel.visibility = View.VISIBLE
                            it.progressLayout.visibility = View.GONE
                        }
                    }
                }
            },
            { showTaskFailed(getString(R.string.task_failed)) },
            { showTaskFailed(getString(R.string.task_failed)) }
        )
    }

    /**
     * Returns a mutable copy of sourceBitmap scaled to the target size, marked with boxes and
     * labels when the result is of type AGE, or null when there is no source bitmap.
     */
    private fun drawDetectionBoxes(
        task: Task,
        targetWidth: Int,
        targetHeight: Int,
        tag: String
    ): Bitmap? {
        val sourceBitmap = sourceBitmap ?: return null
        val result = task.taskResult
        // Sizes below 1 are raised to 1, so createScaledBitmap never gets a zero or negative size.
        val safeWidth = max(1, targetWidth)
        val safeHeight = max(1, targetHeight)
        val displayBitmap = if (sourceBitmap.width == safeWidth && sourceBitmap.height == safeHeight) {
            sourceBitmap
        } else {
            Bitmap.createScaledBitmap(sourceBitmap, safeWidth, safeHeight, true)
        }
        // Canvas needs a mutable bitmap, and the copy keeps sourceBitmap unmarked even when
        // displayBitmap is the same object.
        val workingBitmap = displayBitmap.copy(displayBitmap.config ?: Bitmap.Config.ARGB_8888, true)

        // Results of any other type still return the unmarked copy, which is then shown and saved
        // as the result.
        if (result?.type != "AGE") return workingBitmap

        val detections = result?.data?.detections.orEmpty()
        if (detections.isEmpty()) return workingBitmap

        val canvas = Canvas(workingBitmap)
        // Server boxes are in the server's image size when it sends one, else in the source size;
        // for example, imageWidth 1000 on a 500-pixel-wide copy gives scaleX 0.5, so x1 = 100 maps
        // to 50.
        val imageWidth = result?.data?.imageWidth ?: sourceBitmap.width
        val imageHeight = result?.data?.imageHeight ?: sourceBitmap.height
        val scaleX = workingBitmap.width.toFloat() / imageWidth
        val scaleY = workingBitmap.height.toFloat() / imageHeight
        // Drawing sizes grow with the shorter side but have floors: a 1000-pixel side gives stroke
        // 6 and text 45, while a 400-pixel side stays at the floors of 4 and 28.
        val displayedMinSize = min(workingBitmap.width, workingBitmap.height).toFloat()
        val boxStrokeWidth = max(4f, displayedMinSize * 0.006f)
        val labelTextSize = max(28f, displayedMinSize * 0.045f)
        val labelPaddingX = max(14f, displayedMinSize * 0.02f)
        val labelPaddingY = max(10f, displayedMinSize * 0.014f)
        val labelOffset = max(8f, displayedMinSize * 0.012f)
        val cornerRadius = max(10f, displayedMinSize * 0.015f)

        val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = boxStrokeWidth
        }
        val labelFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        val labelBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = max(2f, boxStrokeWidth * 0.45f)
        }
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = labelTextSize
            typeface = Typeface.DEFAULT_BOLD
        }

        detections.forEachIndexed { index, detection ->
            val bbox = detection.bbox ?: return@forEachIndexed
            val displayWidth = workingBitmap.width
            val displayHeight = workingBitmap.height
            // Corners and sizes are mapped with the same scales, so either corner form from the
            // server lands on the same displayed pixels.
            val boxLeft = bbox.x1.toFloat() * scaleX
            val boxTop = bbox.y1.toFloat() * scaleY
            val boxRight = bbox.x2.toFloat() * scaleX
            val boxBottom = bbox.y2.toFloat() * scaleY
            val boxWidth = bbox.width.toFloat() * scaleX
            val boxHeight = bbox.height.toFloat() * scaleY
            // 右下角无效时，用左上角加宽高推算
            val mappedRight = if (boxRight > boxLeft) boxRight else boxLeft + boxWidth
            val mappedBottom = if (boxBottom > boxTop) boxBottom else boxHeight + boxTop
            // Each edge is kept inside the bitmap; a box that lies fully outside collapses to zero
            // width or height and is skipped below.
            val clampedLeft = boxLeft.coerceIn(0f, displayWidth.toFloat())
            val clampedTop = boxTop.coerceIn(0f, displayHeight.toFloat())
            val clampedRight = mappedRight.coerceIn(0f, displayWidth.toFloat())
            val clampedBottom = mappedBottom.coerceIn(0f, displayHeight.toFloat())
            val rectDef = if (clampedRight <= clampedLeft || clampedBottom <= clampedTop) {
                null
            } else {
                RectF(clampedLeft, clampedTop, clampedRight, clampedBottom)
            } ?: return@forEachIndexed

            Log.d(
                "AgeResultFragment",
                "AGE $tag detection[$index]: age=${detection.age}, ageRange=${detection.ageRange}, serverBbox=(${bbox.x1},${bbox.y1},${bbox.x2},${bbox.y2},${bbox.width},${bbox.height}), mappedRect=(${rectDef.left},${rectDef.top},${rectDef.right},${rectDef.bottom}), imageSize=${sourceBitmap.width}x${sourceBitmap.height}, displaySize=${workingBitmap.width}x${workingBitmap.height}, scale=($scaleX,$scaleY)"
            )

            // Colors cycle through the six entries by detection index, and skipped detections
            // still use up an index; index 7 takes the second color.
            val color = BOX_COLORS[index % BOX_COLORS.size]
            boxPaint.color = color
            labelBorderPaint.color = color
            textPaint.color = color
            canvas.drawRect(rectDef, boxPaint)

            detection.age
            val labelText = detection.ageRange.trim()
            textPaint.textSize = labelTextSize
            var textWidth = textPaint.measureText(labelText)
            // The label may be at most the bitmap width less an offset on each side. For example,
            // at width 400 the limit is 384, and text 400 wide with padding 14 scales by (384 -
            // 28) / 400 = 0.89; the scale never drops below 0.6.
            val maxTextWidth = max(1f, workingBitmap.width - labelOffset * 2f)
            val requiredWidth = textWidth + labelPaddingX * 2f
            if (requiredWidth > maxTextWidth) {
                val scale = ((maxTextWidth - labelPaddingX * 2f) / textWidth).coerceIn(0.6f, 1f)
                textPaint.textSize = labelTextSize * scale
                textWidth = textPaint.measureText(labelText)
            }

            val fontMetrics = textPaint.fontMetrics
            val textHeight = fontMetrics.bottom - fontMetrics.top
            val labelWidth = textWidth + labelPaddingX * 2f
            val labelHeight = textHeight + labelPaddingY * 2f
            val minLeft = 0f
            // The label starts at the box's left edge but is pushed left when it would run off the
            // right side; a label wider than the bitmap starts at 0.
            val maxLeft = max(minLeft, workingBitmap.width - labelWidth)
            val left = rectDef.left.coerceIn(minLeft, maxLeft)
            // 框上方放不下标签时，改放到框下方
            val topAbove = rectDef.top - labelOffset - labelHeight
            // When there is no room above the box, the label goes below it, clamped so it stays
            // inside the bitmap whenever it fits.
            val top = if (topAbove >= 0f) {
                topAbove
            } else {
                val minTop = 0f
                val maxTop = max(minTop, workingBitmap.height - labelHeight)
                (rectDef.bottom + labelOffset).coerceIn(minTop, maxTop)
            }
            val labelRect = RectF(left, top, left + labelWidth, top + labelHeight)
            // fontMetrics.top is negative, so subtracting it puts the top of the glyphs exactly
            // labelPaddingY below the label's top edge.
            val baseline = labelRect.top + labelPaddingY - fontMetrics.top
            // The white fill is drawn first, then the colored border, then the text, so each layer
            // stays visible on top of the one before.
            canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, labelFillPaint)
            canvas.drawRoundRect(labelRect, cornerRadius, cornerRadius, labelBorderPaint)
            canvas.drawText(labelText, labelRect.left + labelPaddingX, baseline, textPaint)
        }
        return workingBitmap
    }

    private fun popToHome() {
        if (!isAdded || _mActivity == null) return
        popTo(HomeFragment::class.java, false)
    }

    /**
     * Can run more than once per task, because the add, listen and status callbacks each call it;
     * repeating it only re-shows the same error state.
     */
    fun showTaskFailed(errorMessage: String) {
        countDownTimer?.cancel()
        try {
            connectivityWatcher?.stop()
        } catch (_: Throwable) {
        } finally {
            connectivityWatcher = null
        }
        binding?.let {
            it.statusText.visibility = View.VISIBLE
            it.statusText.text = errorMessage
            it.resultLayout.visibility = View.GONE
            it.progressLayout.visibility = View.GONE
        }
    }

    private fun saveResultToGallery() {
        if (!isAdded || context == null) return
        val bitmap = resultBitmap
        if (bitmap == null) {
            ToastUtils.showMsg(getString(R.string.save_failed))
            return
        }
        FeatureImageActionHelper.saveBitmapToGallery(_mActivity, bitmap)
    }

    private fun shareResultImage() {
        if (!isAdded || context == null) return
        val bitmap = resultBitmap
        if (bitmap == null) return
        // The result is written once for sharing and its path reused; if saving returns an empty
        // path, nothing is shared.
        if (TextUtils.isEmpty(shareImagePath)) {
            shareImagePath = FeatureImageActionHelper.saveBitmapToGallery(_mActivity, bitmap, showSuccessToast = false)
        }
        if (shareImagePath.isEmpty()) return
        FeatureImageActionHelper.showShareDialog(this, shareImagePath, "AgeResultFragment")
    }

    /**
     * Delivered on the main thread. Message 6 shows the banner at AdMobManager's current height, 7
     * hides it, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val currentBinding = binding ?: return
        when (event.what) {
            6 -> {
                currentBinding.bannerContainer.layoutParams.height = AdMobManager.get().getBannerHeight()
                currentBinding.bannerContainer.visibility = View.VISIBLE
                currentBinding.bannerContainer.requestLayout()
            }
            7 -> {
                currentBinding.bannerContainer.visibility = View.GONE
                currentBinding.bannerContainer.requestLayout()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateBannerVisibility()
    }

    /**
     * Always returns true, so the back press counts as handled here and the fragment pops back to
     * HomeFragment itself.
     */
    override fun onBackPressedSupport(): Boolean {
        showFeedbackOnBack()
        popToHomeIfAdded()
        return true
    }

    private fun showFeedbackOnBack() {
        try {
            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), "age")
        } catch (e: Exception) {
            Log.e("AgeResultFragment", "AgeResultFragment: show feedback failed: ${e.message}")
        }
    }

    /**
     * After a 100 ms delay, the fragment is checked again before popping, since it may have been
     * removed in the meantime.
     */
    private fun popToHomeIfAdded() {
        Handler().postDelayed({
            if (!isAdded || _mActivity == null) return@postDelayed
            popTo(HomeFragment::class.java, false)
        }, 100)
    }

    /**
     * Removing the task listener stops further task updates from reaching this fragment after it
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        countDownTimer?.cancel()
        taskManager?.removeTaskListener(taskId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            connectivityWatcher?.stop()
        } catch (_: Throwable) {
        } finally {
            connectivityWatcher = null
        }
        // Cleared after the view is destroyed, so later callbacks find no binding and return
        // early.
        binding = null
    }

    companion object {
        /**
         * Six box colors used in turn by detection index in drawDetectionBoxes.
         */
        @JvmField
        val BOX_COLORS = intArrayOf(
            Color.parseColor("#FF5A5F"),
            Color.parseColor("#4A90E2"),
            Color.parseColor("#50C878"),
            Color.parseColor("#F5A623"),
            Color.parseColor("#A66BFF"),
            Color.parseColor("#00B8D9")
        )
        /**
         * Gson instance that writes null fields and indented output.
         */
        @JvmField
        val GSON: Gson = GsonBuilder().serializeNulls().setPrettyPrinting().create()
    }
}
