/*
 * Shows the result of a face swap: it takes a face photo and a target photo, uploads both, submits
 * a swap task, and then shows, stores, saves and shares the image that comes back. init starts a
 * progress timer and launches runFaceSwap. runFaceSwap uploads the two bitmaps, submits the task
 * and listens to its status through FirebaseTaskManager under taskId. On success
 * onFaceSwapCompleted displays the bitmap and records it in the history preferences; on any
 * failure onTaskFailed shows the message instead. The toolbar buttons wired in onEnterAnimationEnd
 * save or share resultBitmap, and onDestroy removes the task listener and unregisters from
 * EventBus.
 */
package com.belrivio.me.ui.faceswap

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdCompleteRouterCallback
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.face.FirebaseFaceDetector
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.FeatureCloudImageHelper
import com.belrivio.me.util.ConnectivityWatcher
import com.belrivio.me.util.FeatureImageActionHelper
import com.belrivio.me.util.FirebaseTaskManager
import com.belrivio.me.util.Task
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.UserViewStatus
import com.belrivio.me.util.Utils
import com.belrivio.me.weight.ChristmasView
import com.belrivio.me.weight.FloatingAdView
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AsyncBitmapSaver
import unnamed.ErrorLogger2
import com.belrivio.me.event.MessageEvent
import unnamed.FaceSwapTouchListener
import unnamed.ProgressCountDownTimer
import unnamed.ResultRunnable
import unnamed.FaceSwapTaskStatusLambda
import unnamed.MultiCaseFunction

class FaceSwapResultFragment : BaseFragment {
    internal lateinit var tvProcessingStatus: TextView
    private lateinit var ivHeaderIcon: ImageView
    internal lateinit var ivImage: ImageView
    private lateinit var ivToolbarLeft: ImageView
    internal lateinit var ivSelect: ImageView
    private lateinit var ivToolbarRightSave: ImageView
    private lateinit var ivToolbarRightShare: ImageView
    private lateinit var maskView: ChristmasView

    internal lateinit var countdownTimer: CountDownTimer

    internal var connectivityWatcher: ConnectivityWatcher? = null
    internal lateinit var taskManager: FirebaseTaskManager

    /**
     * History paths keyed by sessionId plus a position, filled from preferences in init and from
     * each finished swap.
     */
    private val savedImagePaths = mutableMapOf<String, String>()
    /**
     * Remote result URL per key, under the same key scheme as savedImagePaths; only the swap
     * result at position 0 is stored.
     */
    private val generatedImageUrls = mutableMapOf<String, String?>()

    /**
     * Regenerated as a fresh UUID in each init, so keys from different sessions never collide;
     * cleared in onDestroy.
     */
    private var sessionId: String = ""
    /**
     * Gallery path of the shared image; empty until the first share saves it, then reused by later
     * shares.
     */
    private var savedImagePath = ""
    /**
     * Exposed as a plain field; runFaceSwap replaces it on every run, and onDestroy removes the
     * listener registered under it.
     */
    @JvmField
    internal var taskId: String = ""

    private var sourceFaceBitmap: Bitmap? = null
    internal var targetBitmap: Bitmap? = null
    internal var resultBitmap: Bitmap? = null

    /**
     * Leaves both bitmaps null, so init only shows the empty-bitmap toast and never starts a swap.
     */
    constructor() : super()

    constructor(sourceFaceBitmap: Bitmap?, targetBitmap: Bitmap?) : super() {
        this.sourceFaceBitmap = sourceFaceBitmap
        this.targetBitmap = targetBitmap
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_faceswap
    }

    override fun initPresenter() {

    }

    /**
     * Returns true so the back press counts as handled: it logs the event, offers feedback, then
     * pops back to HomeFragment.
     */
    override fun onBackPressedSupport(): Boolean {
        Utils.event(_mActivity, "ethnic_back")
        showFeedbackOnBack()
        popTo(HomeFragment::class.java, false)
        return true
    }

    private fun showFeedbackOnBack() {
        // context!! throws when the fragment is detached, but the catch logs that error instead of
        // crashing the back navigation.
        try {
            // 使用适用于 FaceSwap 的反馈组件
            AppFeedbackManager.showFeedbackDialogOnBack(context!!, "face_swap")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("FaceSwapFragment: 显示返回反馈弹窗失败: "))
        }
    }

    override fun init() {
        super.init()
        // Exits when the fragment is not attached, because everything below needs a context.
        if (!isAdded || context == null) return

        CommonUtils.getSharedBoolean("is_ai_refresh", false)
        sessionId = UUID.randomUUID().toString()
        Utils.event(context, "user_view", "face_swap_fragment")
        view?.findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.mask_position)
        // Must be paired with the unregister in onDestroy, or EventBus keeps a reference to the
        // destroyed fragment.
        EventBus.getDefault().register(this)

        val sharedPreferences =
            context?.getSharedPreferences("image_history_face_swap", Context.MODE_PRIVATE)
        // Only entries whose key parses as an integer position and whose value is a String are
        // loaded. For example, the entry "3" -> "/p.png" becomes sessionId + "3" -> "/p.png", and
        // non-numeric keys are skipped.
        sharedPreferences?.all?.forEach { (key, value) ->
            val position = key.toIntOrNull()
            val imagePath = value as? String
            if (position != null && imagePath != null) {
                val fullKey = sessionId + position
                savedImagePaths[fullKey] = imagePath
            }
        }

        if (isAdded && context != null) {
            if (isAdded && context != null) {
                // tvProcessingStatus and ivImage are lateinit properties bound in onViewCreated;
                // reading them before that throws UninitializedPropertyAccessException.
                countdownTimer = ProgressCountDownTimer(this, 1).start()
                tvProcessingStatus.visibility = View.VISIBLE
                ivImage.visibility = View.GONE
            }

            // Copied into locals so the null checks smart-cast them for the coroutine below.
            val sourceBitmap = sourceFaceBitmap
            val targetBitmapValue = targetBitmap

            if (sourceBitmap != null && targetBitmapValue != null) {
                lifecycleScope.launch {
                    runFaceSwap(sourceBitmap, targetBitmapValue) { task, bitmap ->
                        onFaceSwapCompleted(task, bitmap)
                    }
                }
                // Posted to the view's message queue, so it runs after init returns rather than
                // inline.
                view?.post(ResultRunnable(this, 0))
            } else {
                ToastUtils.showMsg(getString(R.string.refactor_error_empty_bitmap))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvProcessingStatus = view.findViewById(R.id.tv_processing_status)
        ivHeaderIcon = view.findViewById(R.id.ivHeaderIcon)
        ivImage = view.findViewById(R.id.ivImage)
        ivToolbarLeft = view.findViewById(R.id.ivToolbarLeft)
        ivSelect = view.findViewById(R.id.ivSelect)
        ivToolbarRightSave = view.findViewById(R.id.ivToolbarRightSave)
        ivToolbarRightShare = view.findViewById(R.id.ivToolbarRightShare)
        maskView = view.findViewById(R.id.mask_view)
        view.findViewById<FloatingAdView>(R.id.fadView).refreshState()
    }

    /** Called with the finished task and its downloaded image; set by runFaceSwap. */
    internal var onSwapCompleted: ((Task, Bitmap) -> Unit)? = null

    /**
     * Uploads the face and the target photo one after the other, then submits the face swap task
     * for the two URLs and follows its status; the downloaded result goes to onComplete.
     */
    private fun runFaceSwap(sourceBitmap: Bitmap, targetBitmap: Bitmap, onComplete: (Task, Bitmap) -> Unit) {
        onSwapCompleted = onComplete
        taskId = UUID.randomUUID().toString()
        // Created lazily in this method and in onEnterAnimationEnd, whichever runs first; the
        // other keeps the same instance.
        if (!::taskManager.isInitialized) {
            taskManager = FirebaseTaskManager()
        }
        // The first callback gets the URLs of both uploads. The second runs when an upload fails
        // and ends in onTaskFailed.
        FeatureCloudImageHelper.uploadBitmapsSequentially(this, sourceBitmap, targetBitmap, { firstUrl, secondUrl ->
            MultiCaseFunction(this, 0).invoke(firstUrl, secondUrl)
            // Three callbacks: a status update, which is handled only when non-null and the
            // fragment is still added; an ignored one; and an error that falls back to the
            // upload_failed text when it has no message.
            taskManager.listenToTaskUpdates(taskId, { task ->
                if (task != null && isAdded) {
                    // Listener callbacks may arrive off the main thread, so status handling is
                    // moved to Dispatchers.Main before it touches views.
                    lifecycleScope.launch(Dispatchers.Main, block = FaceSwapTaskStatusLambda(this, task))
                }
            }, {}, { error ->
                lifecycleScope.launch(Dispatchers.Main) {
                    if (isAdded) onTaskFailed(error.message ?: getString(R.string.upload_failed))
                }
            })
        }, { onTaskFailed(getString(R.string.upload_failed)) })
    }

    private fun onFaceSwapCompleted(task: Task, bitmap: Bitmap) {
        ivImage.visibility = View.VISIBLE
        ivImage.setImageBitmap(bitmap)
        // Keeps a mutable copy, with ARGB_8888 when the source config is null, so the mask view
        // and later saving do not share the displayed bitmap.
        resultBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        context?.let { AsyncBitmapSaver.save(it, bitmap, "faceswap") }
        resultBitmap?.let { maskView.overallBitmap = it }

        val status = UserViewStatus.YES
        task.userViewStatus = status
        // Marks the result as seen both on the local task object and in the remote task record.
        taskManager.updateTaskUserViewStatus(taskId, status)

        val privatePath = BitmapUtils2.saveBitmapToPrivateStorage(_mActivity, bitmap)
        // The swap result always takes position 0 of the current session.
        savedImagePaths[sessionId + "0"] = privatePath
        generatedImageUrls[sessionId + "0"] = task.generatedImageUrl

        // 将本次会话的图片路径写入历史记录
        val sharedPreferences =
            context?.getSharedPreferences("image_history_face_swap", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        // Each entry is written under sessionId prefixed to its map key, and its map key already
        // begins with a session id. With sessionId "s", the key "s0" is stored as "ss0".
        for ((key, value) in savedImagePaths) {
            editor?.putString(sessionId + key, value)
        }
        editor?.apply()
    }

    /**
     * Ends the processing state: the error text replaces the image, the progress timer is
     * cancelled, and the connectivity watcher is stopped and dropped.
     */
    fun onTaskFailed(errorMessage: String) {
        Log.d("FaceSwapFragment", "TaskStatus.FAILED 失败")
        tvProcessingStatus.apply {
            text = errorMessage
            visibility = View.VISIBLE
        }
        ivImage.visibility = View.GONE
        countdownTimer.cancel()
        // Any exception from stopping the watcher is swallowed, so the reference below is cleared
        // regardless.
        runCatching {
            connectivityWatcher?.stop()
        }
        connectivityWatcher = null
    }

    /**
     * Click handling is wired only after the enter animation, so the buttons do nothing until
     * then.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        // 显示奖励弹窗广告
        AdRouter.getInstance().showAwardPopupwindowAdComplete(
            _mActivity,
            "face_swap",
            object : AdCompleteRouterCallback {
                override fun onShowAD() {}

                override fun onComplete() {}

                // Only the onNext path of the reward ad leaves the screen; onShowAD and onComplete
                // do nothing.
                override fun onNext() {
                    popToHome(this@FaceSwapResultFragment)
                }
            }
        )
        if (!::taskManager.isInitialized) {
            taskManager = FirebaseTaskManager()
        }

        // The int selects the action in FaceSwapClickListener: 0 goes back home, 1 saves, 2
        // shares.
        ivToolbarLeft.setOnClickListener(FaceSwapClickListener(this, 0))
        ivSelect.setOnTouchListener(FaceSwapTouchListener(this, 2))
        ivToolbarRightSave.setOnClickListener(FaceSwapClickListener(this, 1))
        ivToolbarRightShare.setOnClickListener(FaceSwapClickListener(this, 2))
    }

    private fun saveImage() {
        Log.d("FaceSwapFragment","执行保存")
        if (!isAdded || context == null) return
        // 检查resultBitmap是否为空
        val bitmap = resultBitmap
        // resultBitmap is set only by onFaceSwapCompleted, so saving before a swap has finished
        // only shows a failure toast.
        if (bitmap == null) {
            ToastUtils.showMsg(getString(R.string.save_image_failed))
            return
        }

        // 使用提取的工具类保存图像
        FeatureImageActionHelper.saveBitmapToGallery(
            context = _mActivity,
            sourceBitmap = bitmap,
            addAiLabel = true,
            aiLabelText = getString(R.string.watermark_text)
        )
    }

    private fun shareImage() {
        Log.d("FaceSwapFragment","执行分享")
        if (!isAdded || context == null) return

        // 如果还没有保存路径，先保存图像
        if (TextUtils.isEmpty(savedImagePath)) {
            val bitmap = resultBitmap ?: return

            // 使用提取的工具类保存图像（不显示成功提示）
            savedImagePath = FeatureImageActionHelper.saveBitmapToGallery(
                context = _mActivity,
                sourceBitmap = bitmap,
                addAiLabel = true,
                aiLabelText = getString(R.string.watermark_text),
                showSuccessToast = false
            )
        }

        // 复用提取出的分享逻辑
        if (savedImagePath.isEmpty()) return
        FeatureImageActionHelper.showShareDialog(this, savedImagePath, "FaceSwapFragment") { shareId ->
            trackShareClick(this, shareId)
        }
    }

    private fun trackShareClick(fragment: FaceSwapResultFragment, shareId: Int) {
        // Share targets other than the four listed ids are not logged.
        when (shareId) {
            R.id.rl_twitter -> Utils.event(fragment._mActivity, "ethnic_share_twitter")
            R.id.rl_facebook -> Utils.event(fragment._mActivity, "ethnic_share_facebook")
            R.id.rl_ins -> Utils.event(fragment._mActivity, "ethnic_share_ins")
            R.id.rl_other -> Utils.event(fragment._mActivity, "ethnic_share_other")
        }
    }

    /**
     * An inner class that still receives the fragment explicitly and calls through it; any
     * clickType other than 0, 1 or 2 does nothing.
     */
    private inner class FaceSwapClickListener(private val fragment: FaceSwapResultFragment, private val clickType: Int) :
        android.view.View.OnClickListener {
        override fun onClick(v: android.view.View) {
            when(clickType) {
                0 -> popToHome(fragment)
                1 -> saveImage(fragment)
                2 -> shareImage(fragment)
            }
        }
    }

    private fun popToHome(fragment: FaceSwapResultFragment) {
        // Navigation is skipped once the fragment is detached or has no activity, which can happen
        // when an ad callback arrives late.
        if (fragment.isAdded && fragment._mActivity != null) {
            fragment.popTo(HomeFragment::class.java, false)
        }
    }

    private fun saveImage(fragment: FaceSwapResultFragment) {
        fragment.saveImage()
    }

    private fun shareImage(fragment: FaceSwapResultFragment) {
        fragment.shareImage()
    }

    override fun onPause() {
        Log.d("FaceSwapFragment", "onPause")
        // Detaches the face point listener from the shared detector singleton while the screen is
        // not in the foreground.
        FirebaseFaceDetector.getInstance().removeDetectorFacePointListener()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the watcher here as well, since onTaskFailed runs only on failure.
        runCatching { connectivityWatcher?.stop() }
        connectivityWatcher = null
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        sessionId = ""
        // The timer is lateinit and is started only when init reaches it, so it is checked before
        // cancelling.
        if (::countdownTimer.isInitialized) {
            countdownTimer.cancel()
        }
        // 移除任务监听器，避免内存泄漏
        if (::taskManager.isInitialized) {
            // Removes the listener under the latest taskId; listeners from earlier runFaceSwap
            // calls used other ids.
            taskManager.removeTaskListener(taskId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: MessageEvent) {
    }

    companion object {
    }
}
