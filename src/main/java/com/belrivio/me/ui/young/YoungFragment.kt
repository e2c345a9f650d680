/*
 * Runs the "young" AI image screen. It starts a background job with a TencentCloudUploader and the
 * source bitmap. It listens to a task in FirebaseTaskManager under a random taskId and switches
 * the status text and result views as that task moves through its states. While the task runs, a
 * 30-second countdown and a two-step style tip play. Taps on style items in the list first need
 * the current task to be completed, then VIP, ad-removal or check-in reward status. A tap either
 * reloads an image cached in imageHistory or regenerates through the hidden generateButton using
 * currentTaskItemId. _binding exists only between onViewCreated and onDestroyView, so every UI
 * path reads it through a null check.
 */
package com.belrivio.me.ui.young

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.DatabaseError
import com.belrivio.me.R
import com.belrivio.me.base.BaseDialogFragment
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdCompleteRouterCallback
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.model.face.FirebaseFaceDetector
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.dialog.ShareDialogFragment
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.BitmapUtils
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.CheckinRewardManager
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.ConnectivityWatcher
import com.belrivio.me.util.FirebaseTaskManager
import com.belrivio.me.util.InsertGalleryUtils
import com.belrivio.me.util.ShareUtils
import com.belrivio.me.util.StyleReuseTipLimiter
import com.belrivio.me.util.Task
import com.belrivio.me.util.TaskName
import com.belrivio.me.util.TaskStatus
import com.belrivio.me.util.TencentCloudUploader
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.UserViewStatus
import com.belrivio.me.util.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnalyticsTracker
import unnamed.DialogClickListener
import com.belrivio.me.event.MessageEvent
import unnamed.YoungBinding
import java.io.IOException
import java.util.UUID

/**
 * Fragment showing the source image, a horizontal list of styles and the generated result, with
 * save, share and back controls.
 */
class YoungFragment : BaseFragment {
    /**
     * lateinit; initView creates it, setListener creates it if still missing, and onDestroy checks
     * isInitialized before removing the listener.
     */
    lateinit var taskManager: FirebaseTaskManager
    /**
     * Style position passed to createTask when generateButton regenerates; proceedWithItemClick
     * sets it right before calling performClick.
     */
    var currentTaskItemId: Int = 0
    /**
     * Replaced on each showProcessingState call; showTaskCompleted, showTaskFailed and onDestroy
     * cancel it.
     */
    lateinit var countdownTimer: CountDownTimer
    /**
     * Maps historyId plus the style position, as a string, to an image file path;
     * proceedWithItemClick loads a hit from here instead of regenerating.
     */
    val imageHistory = mutableMapOf<String, String>()
    private val taskIds = mutableMapOf<Int, String>()

    /**
     * Set to a new random UUID on every init, so keys built under an earlier value never match
     * lookups made in this session; onDestroy clears it.
     */
    var historyId = ""
    /**
     * Path of the last watermarked JPEG written by share, read by the share dialog targets.
     */
    private var imageSavePath = ""
    /**
     * Bitmap that imageSavePath was written from, compared by identity so a new firstBitmap forces
     * a fresh write.
     */
    private var imageSaveBitmap: Bitmap? = null
    /**
     * Id of the remote task being watched; listener removal uses the current value, so it must run
     * before this is replaced.
     */
    var taskId: String = ""

    /**
     * Result image that save and share watermark and write to storage; picking a cached style
     * replaces it.
     */
    internal var firstBitmap: Bitmap? = null
    /**
     * Original image shown in imageView and given to YoungAdapter.
     */
    internal var srcBitmap: Bitmap? = null

    /**
     * Created at most once per run by listenToTaskUpdates; stopConnectivityWatcher nulls it so a
     * later listen creates a new one.
     */
    private var connectivityWatcher: ConnectivityWatcher? = null

    internal var _binding: YoungBinding? = null
    /**
     * Coroutine that plays the style tip; kept so a new schedule or a hide can cancel it.
     */
    private var styleTipJob: Job? = null
    /**
     * Checked by the tip coroutine between steps, so hideStyleReuseTip stops it at its next check.
     */
    private var styleTipEnabled: Boolean = false

    // 默认构造函数
    constructor()

    // 带参数的构造函数
    constructor(srcBitmap: Bitmap?, firstBitmap: Bitmap?) {
        // The bitmaps are held only in fields, so an instance the framework rebuilds through the
        // empty constructor starts with both set to null.
        this.firstBitmap = firstBitmap
        this.srcBitmap = srcBitmap
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_young
    }

    /**
     * Returns early when the fragment is detached or the view is not bound yet. historyId must be
     * set before loadImageHistory, because that method prefixes every loaded key with it.
     */
    override fun init() {
        super.init()
        if (!isAdded || context == null) return
        val binding = _binding ?: return
        // Stays hidden; proceedWithItemClick triggers it with performClick, which runs its click
        // listener whatever its visibility.
        binding.generateButton.visibility = View.GONE


        historyId = UUID.randomUUID().toString()

        Utils.event(context, "user_view","young_fragment")
        binding.titleText.setText(R.string.ai_young)
        // Paired with the unregister in onDestroy so banner events stop once the fragment is gone.
        EventBus.getDefault().register(this)
        loadImageHistory()
        initView()
        checkBanner()
        binding.loadingView.refreshState()
    }

    /**
     * Height comes from AdMobManager only when banners are enabled, otherwise 0. For example, 150
     * makes the container visible and 150 tall, while 0 or less hides it.
     */
    private fun checkBanner() {
        val binding = _binding ?: return
        val container = binding.adContainer
        val bannerHeight = if (AdMobManager.get().isBanner()) AdMobManager.get().getBannerHeight() else 0
        if (bannerHeight > 0) {
            container.visibility = View.VISIBLE
            val params = container.layoutParams
            params.height = bannerHeight
            container.layoutParams = params
        } else {
            container.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // Event 6 shows the banner container at the banner height and 7 hides it; any other value
        // is ignored. The subscription runs on the main thread, so views are touched directly.
        when (messageEvent.what) {
            6 -> {
                // 显示banner广告
                _binding?.adContainer?.apply {
                    layoutParams.height = AdMobManager.get().getBannerHeight()
                    visibility = View.VISIBLE
                    requestLayout()
                }
            }

            7 -> {
                // 移除banner广告
                _binding?.adContainer?.apply {
                    visibility = View.GONE
                    requestLayout()
                }
            }

            else -> {
            }
        }
    }


    /**
     * Returning true consumes the back press; the feedback dialog is requested before popping back
     * to HomeFragment.
     */
    override fun onBackPressedSupport(): Boolean {
        Utils.event(_mActivity, "ethnic_back")
        showAppFeedbackDialogOnBack() // 添加反馈弹窗
        popTo(HomeFragment::class.java, false)
        return true
    }

    /**
     * 显示返回时的反馈弹窗
     */
    private fun showAppFeedbackDialogOnBack() {
        // A failure such as requireContext throwing while detached is only logged, so back
        // navigation still goes ahead.
        try {
            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), "young")
        } catch (e: Exception) {
            Log.e("YoungFragment", "YoungFragment: 显示返回反馈弹窗失败: " + e.message)
        }
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        // On onNext the ad popup sends the user back to HomeFragment; onComplete and onShowAD do
        // nothing here.
        AdRouter.getInstance().showAwardPopupwindowAdComplete(
            _mActivity,
            "young",
            object : AdCompleteRouterCallback {
                override fun onNext() {
                    popTo(HomeFragment::class.java, false)
                }

                override fun onComplete() {}

                override fun onShowAD() {}
            })
        // Click listeners are attached only here, after the enter animation, so the buttons do not
        // respond before then.
        setListener()
    }

    /*初始化上传选择的图片*/
    private fun initView() {
        // Each call starts a new session: a new task manager, a new taskId and a restarted
        // countdown.
        if (!isAdded || context == null) return
        val binding = _binding ?: return

        taskManager = FirebaseTaskManager()
        showProcessingState()

        val imageUploader = TencentCloudUploader()
        taskId = UUID.randomUUID().toString()
        val context: Context? = context

        if (context != null) {
            // The background job gets the uploader, context, this fragment and the binding, and
            // runs on the IO dispatcher.
            lifecycleScope.launch(
                Dispatchers.IO,
                block = YoungFragmentInitViewClosure(imageUploader, context, this@YoungFragment, binding)
            )
            // The listener is attached with the same taskId right after the job is launched,
            // without waiting for it to finish.
            listenToTaskUpdates(taskId)
            // Posted so the bitmap is set on the UI thread from the view's message queue.
            binding.imageView.post { binding.imageView.setImageBitmap(this.srcBitmap) }
            initAdapter()
        }
    }

    /**
     * Any Throwable from stop is swallowed; the finally block always clears the field, so the next
     * listenToTaskUpdates makes a new watcher.
     */
    private fun stopConnectivityWatcher() {
        try {
            connectivityWatcher?.stop()
        } catch (_: Throwable) {
        } finally {
            connectivityWatcher = null
        }
    }

    private fun initAdapter() {
        val binding = _binding ?: return
        val recyclerView = binding.recyclerView

        val gridLayoutManager = GridLayoutManager(context, 7)


        // 先声明变量
        var adapter: YoungAdapter? = null

        // 初始化Adapter
        if (srcBitmap != null) {
            // When srcBitmap is null no adapter is built and a null adapter is set, so the list
            // stays empty and the click paths that require a YoungAdapter return.
            adapter = YoungAdapter(
                requireContext(), srcBitmap!!
            ) { position ->
                handleItemClick(
                    position
                )
            }
        }
        recyclerView.setLayoutManager(gridLayoutManager)
        recyclerView.setAdapter(adapter)


        // 水平布局（如果需要）
        val layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        // This horizontal LinearLayoutManager is the last one set, so it is the layout in effect.
        recyclerView.setLayoutManager(layoutManager)
        Log.d("CartoonFragment", "RecyclerView adapter attached")
    }

    private fun handleItemClick(position: Int) {
        // The check is asynchronous, so the callback confirms the fragment is still attached. Only
        // a completed task moves on: subscribed users proceed, others see the subscription popup,
        // and an unfinished task shows a toast.
        taskManager.isTaskCompleted(taskId, { completed ->
            if (isAdded && context != null) {
                if (completed) {
                    if (isUserSubscribed()) {
                        proceedWithItemClick(position)
                    } else {
                        showSubscriptionPopup(position)
                    }
                } else {
                    ToastUtils.showMsg(getString(R.string.permission_denied_feature))
                }
            }
        }, { e ->
            e.message
        })
    }

    private fun setListener() {
        val binding = _binding ?: return
        val share: ImageView = binding.shareButton
        val save: ImageView = binding.saveButton

        // Covers the case where initView returned early before creating the manager, so the click
        // handlers never touch an uninitialized lateinit.
        if (!this::taskManager.isInitialized) {
            taskManager = FirebaseTaskManager()
        }

        binding.backButton.setOnClickListener { v: View ->
            if (ClickUtil.isFastDoubleClick(v)) return@setOnClickListener
            // The pop is delayed 100 ms on a Handler so the feedback dialog can appear first; the
            // delayed block checks again that the fragment is attached.
            showAppFeedbackDialogOnBack()
            // 稍后返回首页，先让反馈弹窗显示
            Handler().postDelayed({
                if (isAdded && _mActivity != null) {
                    popTo(HomeFragment::class.java, false)
                }
            }, 100L)
        }
        // Touches on touchArea go to YoungFragmentHoldToHideResultTouchListener, which is given
        // the binding.
        binding.touchArea.setOnTouchListener(YoungFragmentHoldToHideResultTouchListener(binding))
        // Debounced at 1500 ms. It regenerates with the image URL stored by createTask; when none
        // is stored it shows a toast and leaves the current state as it is.
        binding.generateButton.setOnClickListener { v: View ->
            if (ClickUtil.isFastDoubleClick(v, 1500L)) return@setOnClickListener
            Log.d("YoungFragment", "Refresh button clicked")
            if (!isAdded) return@setOnClickListener
            // Must run before taskId is replaced a few lines below, or the old task's listener
            // could no longer be removed by id.
            taskManager.removeTaskListener(taskId)
            if (context == null) return@setOnClickListener
            binding.statusText.setText(R.string.ai_waiting_processing)
            binding.resultImage.visibility = View.GONE
            taskId = UUID.randomUUID().toString()

            // 使用上一次上传的图片重新生成
            if (TextUtils.isEmpty(CommonUtils.getSharedString("previousImageUrl", ""))) {
                ToastUtils.showMsg("No previous image to use for refresh")
                return@setOnClickListener
            }
            // The countdown starts only after a stored URL is found.
            showProcessingState()
            val previousImageUrl = CommonUtils.getSharedString("previousImageUrl", "")
            if (previousImageUrl != null && previousImageUrl.length > 0) {
                // The new task and its listener share the new taskId; currentTaskItemId picks the
                // style.
                createTask(taskId, previousImageUrl, currentTaskItemId)
                listenToTaskUpdates(taskId)
            } else {
                ToastUtils.showMsg("No previous image to use for refresh")
            }
        }

        save.visibility = View.VISIBLE
        // Saving needs a completed task. Storage permission is requested only when
        // InsertGalleryUtils reports it is needed; otherwise save runs at once.
        save.setOnClickListener {
            Log.d("YoungFragment", "Save button clicked")
            taskManager.isTaskCompleted(taskId, { completed ->
                if (isAdded && context != null) {
                    if (completed) {
                        if (InsertGalleryUtils.needsStoragePermissionForSavingImages()) {
                            RxPermissions(this@YoungFragment)
                                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                                .subscribe { granted ->
                                    if (granted) {
                                        Log.d("YoungFragment", "有权限")
                                        save()
                                    } else {
                                        Log.d("YoungFragment", "没有权限")
                                        ToastUtils.showMsg("don't have permission!")
                                    }
                                }
                        } else {
                            Log.d("YoungFragment", "Android 10+，直接保存，不需要权限")
                            save()
                        }
                    } else {
                        ToastUtils.showMsg(getString(R.string.storage_denied_save))
                    }
                }
            }, { e ->
                e.message
            })
        }

        share.visibility = View.VISIBLE
        // Same gate as save: a completed task, then permission only where InsertGalleryUtils
        // requires it.
        share.setOnClickListener {
            Log.d("YoungFragment", "share button clicked")
            taskManager.isTaskCompleted(taskId, { completed ->
                if (isAdded && context != null) {
                    if (completed) {
                        if (InsertGalleryUtils.needsStoragePermissionForSavingImages()) {
                            RxPermissions(this@YoungFragment)
                                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                                .subscribe { granted ->
                                    if (granted) {
                                        share()
                                    } else {
                                        ToastUtils.showMsg("don't have permission!")
                                    }
                                }
                        } else {
                            Log.d("YoungFragment", "Android 10+，直接分享，不需要权限")
                            share()
                        }
                    } else {
                        ToastUtils.showMsg(getString(R.string.storage_denied_share))
                    }
                }
            }, { e ->
                e.message
            })
        }
    }

    /*保存图像*/
    private fun save() {
        // A detached fragment or a missing result returns before any drawing or writing.
        try {
            if (!isAdded || context == null) return
            if (firstBitmap == null) {
                ToastUtils.showMsg(getString(R.string.ai_tip_empty2))
                return
            }

            Log.d("YoungFragment", "firstBitmap is: $firstBitmap")
            val waterMark: Bitmap = BitmapFactory.decodeStream(_mActivity.getAssets().open("watermark.png"))
            // The watermark is scaled to one fifth of the result width and keeps its own aspect
            // ratio. For example, a 1000-wide result with a 400x100 watermark gives ratio 4.0, so
            // the watermark becomes 200x50.
            val width = firstBitmap!!.getWidth() / 5.0


            val ratio = waterMark.getWidth().toDouble() / waterMark.getHeight()


            val waterW = width.toInt()
            val waterH = (waterW / ratio).toInt()

            val targetWaterMark = BitmapUtils2.getImageScale(waterMark, waterW, waterH)
            BitmapUtils.drawWaterMarket(_mActivity, firstBitmap, targetWaterMark)
            // Only the scaled copy is recycled once drawing is done; firstBitmap stays in use.
            targetWaterMark.recycle()
        } catch (e: IOException) {
            // If opening the asset throws IOException, drawing is skipped and the lines below
            // still write firstBitmap to storage.
            e.printStackTrace()
        }

        //生成到本地

        BitmapUtils2.saveBitmapToJpg(_mActivity, firstBitmap!!)

        ToastUtils.showMsg(getString(R.string.ai_tip_save_success))
    }

    /*加水印保存后分享*/
    private fun share() {
        // The watermark sizing matches save: one fifth of the result width, scaled by the
        // watermark's aspect ratio.
        if (!isAdded || context == null) return
        // The watermark is drawn and the file written when nothing is saved yet or the result
        // bitmap has changed since the last save. Otherwise the saved file is reused.
        if (TextUtils.isEmpty(imageSavePath) || imageSaveBitmap !== firstBitmap) {
            try {
                val waterMark: Bitmap = BitmapFactory.decodeStream(_mActivity.getAssets().open("watermark.png"))
                val width = firstBitmap!!.getWidth() / 5.0
                val ratio = waterMark.getWidth().toDouble() / waterMark.getHeight()
                val waterW = width.toInt()
                val waterH = (waterW / ratio).toInt()
                val targetWaterMark = BitmapUtils2.getImageScale(waterMark, waterW, waterH)
                BitmapUtils.drawWaterMarket(_mActivity, firstBitmap, targetWaterMark)
                targetWaterMark.recycle()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The returned path and the identity of the bitmap are recorded together, so the check
            // above reuses this file until firstBitmap changes.
            imageSavePath = BitmapUtils2.saveBitmapToJpg(_mActivity, firstBitmap!!)
            imageSaveBitmap = firstBitmap
        }
        showShareDialog()
    }

    private fun showProcessingState() {
        val binding = _binding ?: return
        // 开始倒计时
        countdownTimer = object : CountDownTimer(30000, 1000) { // 30秒倒计时
            // Ticks every second for 30 s. The isAdded check prevents getString on a detached
            // fragment. For example, 29400 ms remaining shows 29.
            override fun onTick(millisUntilFinished: Long) {
                if (!isAdded) return

                _binding?.statusText?.text = getString(
                    R.string.ai_generating_countdown,
                    millisUntilFinished / 1000
                )
            }

            // After 30 s the text switches to a plain generating message without a number, while
            // the task may still be running.
            override fun onFinish() {
                if (!isAdded) return
                _binding?.statusText?.text = getString(R.string.ai_generating)
            }
        }.start()

        binding.statusText.visibility = View.VISIBLE
        scheduleStyleReuseTip()
        binding.resultImage.visibility = View.GONE
    }

    /**
     * Builds a Task with status UPLOADED, view status NO, the stored user id, the current time and
     * TaskName.YOUNG, using taskItemId as the chosen style.
     */
    fun createTask(taskId: String, imageUrl: String, taskItemId: Int) {
        try {
            val task = Task(
                taskId,
                0,
                taskItemId,
                imageUrl,
                "",
                null,
                TaskStatus.UPLOADED,
                UserViewStatus.NO,
                CommonUtils.getSharedString("user_id", "")!!,
                System.currentTimeMillis(),
                "",
                TaskName.YOUNG,
                1,
                0.5f,
                "MY_SD",
                "",
                "",
                "",
                "",
                CommonUtils.getSimCountry(),
                "old me",
                "1.12.26",
                369
            )

            // The success callback logs the f_gen_start analytics event; a failure is only logged.
            taskManager.addTask(
                task,
                {
                    AnalyticsTracker.logEvent("f_gen_start", "young", null)
                    Log.d("YoungFragment", "Task added successfully")
                },
                { e ->
                    Log.d("YoungFragment", "Failed to add task: " + e.message)
                }
            )

            // Runs right after the add request, without waiting for its result, so generateButton
            // can reuse this URL even if the add later fails. Any exception in the block, such as
            // a null stored user id hitting the !! operator, skips both the add and this write.
            CommonUtils.setSharedString("previousImageUrl", task.userImageUrl)
        } catch (e: Exception) {
        }
    }


    /**
     * Adds a listener for the given taskId on each call; the connectivity watcher is shared across
     * calls.
     */
    private fun listenToTaskUpdates(taskId: String) {
        // 启动网络断开监测（仅需启动一次）
        if (connectivityWatcher == null) {
            // When the connection is lost, the screen pops back to HomeFragment, and any exception
            // from the pop is ignored.
            connectivityWatcher = ConnectivityWatcher(this, "young") {
                try {
                    popTo(HomeFragment::class.java, false)
                } catch (_: Exception) {
                }
            }.apply { start() }
        }
        taskManager.listenToTaskUpdates(
            taskId,
            { task ->
                if (task != null && isAdded) {
                    // Each non-null update while attached is handed to a closure on the main
                    // dispatcher together with the task.
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = YoungFragmentListenToTaskUpdatesClosure2x1x1(this@YoungFragment, task)
                    )
                }
            },
            {
            },
            { _: DatabaseError ->
                if (isAdded) showTaskFailed(getString(R.string.ai_processing_failed_retry))
            }
        )
    }

    fun getFirstBitmap(): Bitmap? {
        return firstBitmap
    }

    fun setFirstBitmap(firstBitmap: Bitmap?) {
        this.firstBitmap = firstBitmap
    }

    fun getSrcBitmap(): Bitmap? {
        return srcBitmap
    }

    fun setSrcBitmap(srcBitmap: Bitmap?) {
        this.srcBitmap = srcBitmap
    }

    override fun initPresenter() {
    }

    /**
     * Removes the face detector's point listener whenever the screen is paused.
     */
    override fun onPause() {
        Log.d("YoungFragment", "onPause")

        FirebaseFaceDetector.getInstance().removeDetectorFacePointListener()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        checkBanner()
    }

    /**
     * Each cleanup is guarded by isInitialized, because init or initView may have returned before
     * creating the timer or the manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        historyId = ""
        if (this::countdownTimer.isInitialized) {
            countdownTimer.cancel()
        }
        if (this::taskManager.isInitialized) {
            taskManager.removeTaskListener(taskId)
        }
    }

    fun updateTaskStatus(task: Task) {
        if (!isAdded || context == null) return
        // FAILED and VIOLATION both end in showTaskFailed with different messages; a status not
        // listed here is only logged.
        when (task.taskStatus) {
            TaskStatus.PENDING -> {
                showTaskPending()
            }


            TaskStatus.PROGRESS -> {
                showTaskProcessing()
            }

            TaskStatus.COMPLETED -> {
                showTaskCompleted(task)
            }

            TaskStatus.FAILED -> {
                val string = getString(R.string.ai_processing_failed_retry)
                showTaskFailed(string)
            }

            TaskStatus.VIOLATION -> {
                val string1 = getString(R.string.ai_cut_prohibited)
                showTaskFailed(string1)
            }

            else -> Log.d("YoungFragment", "Unknown task status: " + task.taskStatus)
        }
    }

    private fun showTaskCompleted(task: Task) {
        Log.d("YoungFragment", "TaskStatus.COMPLETED 完成")
        // A completed status with an empty URL only hides the tip; the timer, listener and watcher
        // stay active, so a later update carrying the URL still arrives.
        if (task.generatedImageUrl.length == 0) {
            hideStyleReuseTip()
            return
        }
        AnalyticsTracker.logEvent("f_gen_complete", "young", null)
        Log.d("YoungFragment", "图片更新了")
        val binding = _binding ?: return
        binding.statusText.visibility = View.GONE
        hideStyleReuseTip()

        // Order: stop the countdown, detach the task listener, stop the watcher, then process the
        // result on the IO dispatcher.
        countdownTimer.cancel()
        taskManager.removeTaskListener(taskId)
        stopConnectivityWatcher()

        lifecycleScope.launch(
            Dispatchers.IO,
            block = YoungFragmentShowTaskCompletedClosure(task, this@YoungFragment)
        )
    }

    /**
     * Unlike showTaskCompleted, it leaves the task listener attached and only stops the countdown
     * and the watcher.
     */
    private fun showTaskFailed(message: String) {
        Log.d("YoungFragment", "TaskStatus.FAILED 失败")
        val binding = _binding ?: return

        binding.statusText.setText(message)
        binding.statusText.visibility = View.VISIBLE
        hideStyleReuseTip()

        binding.resultImage.visibility = View.GONE


        countdownTimer.cancel()
        stopConnectivityWatcher()
    }

    private fun showTaskProcessing() {
        Log.d("YoungFragment", "TaskStatus.PROGRESS 进行中")
        val binding = _binding ?: return
        binding.statusText.setText(R.string.ai_processing)
        binding.statusText.visibility = View.VISIBLE
        binding.resultImage.visibility = View.GONE
    }

    /**
     * Writes every entry under historyId plus its key into the image_history_cartoon preferences.
     * With no context, the safe calls leave nothing written; apply saves in the background.
     */
    fun saveImageHistory() {
        // 保存到SharedPreferences
        val prefs = context?.getSharedPreferences("image_history_cartoon", Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        for ((key, value) in imageHistory) {
            editor?.putString(historyId + key, value)
        }
        editor?.apply()
    }

    /**
     * Replaces both bitmaps and reruns initView, which starts a new task manager, taskId,
     * background job and listener.
     */
    fun setBitmap(bitmap: Bitmap, srcBitmap: Bitmap?) {
        this.firstBitmap = bitmap
        this.srcBitmap = srcBitmap
        initView()
    }

    private fun loadImageHistory() {
        // 从SharedPreferences加载
        val prefs = context?.getSharedPreferences("image_history_cartoon", Context.MODE_PRIVATE)
        // Keeps only entries whose key parses as an integer and whose value is a string. For
        // example, key "3" with a path is stored under historyId + "3".
        prefs?.all?.forEach { (key, value) ->
            val id = key.toIntOrNull()
            val path = value as? String
            if (id != null && path != null) {
                imageHistory[historyId + id] = path
            }
        }
    }

    private fun showTaskPending() {
        Log.d("YoungFragment", "TaskStatus.PENDING 待定")
        val binding = _binding ?: return
        val string = getString(R.string.ai_waiting_processing)
        binding.statusText.setText(string)
        binding.statusText.visibility = View.VISIBLE
        binding.resultImage.visibility = View.GONE
    }

    private fun showSubscriptionPopup(position: Int) {
        val binding = _binding ?: return

        val adapter = binding.recyclerView.adapter
        // Does nothing unless the list holds a YoungAdapter.
        if (adapter is YoungAdapter) {
            // 无会员→触发广告弹窗
            if (!AdMobManager.get().isRemoveAdMob && !CommonUtils.getSharedBoolean(
                    "is_vip",
                    false
                )
            ) {
                // For users who have neither ad removal nor VIP, a rewarded ad is shown.
                // onComplete always proceeds, while onNext proceeds only if isUserSubscribed now
                // returns true.
                AdRouter.getInstance()
                    .showAwardPopupwindowHideButtonADAdComplete(
                        requireActivity(),
                        "young",
                        object : AdCompleteRouterCallback {
                            override fun onComplete() {
                                proceedWithItemClick(position)
                            }

                            override fun onNext() {
                                val isSubscribed = isUserSubscribed()
                                if (isSubscribed) {
                                    proceedWithItemClick(position)
                                }
                            }

                            override fun onShowAD() {}
                        }
                    )
            } else {
                // 用户是VIP，直接执行点击事件
                proceedWithItemClick(position)
            }
        }
    }

    /**
     * Returns true for ad removal, the is_vip flag, or a check-in reward for YOUNG_TRANSFORM,
     * checked in that order.
     */
    private fun isUserSubscribed(): Boolean {
        // 检查用户是否是VIP或者有签到奖励的变年轻功能权限
        if (AdMobManager.get().isRemoveAdMob || CommonUtils.getSharedBoolean("is_vip", false)) {
            Log.d("YoungFragment", "用户是VIP，直接允许使用")
            return true
        }

        // 检查是否有签到奖励的变年轻功能权限
        if (CheckinRewardManager.hasCheckinReward(CheckinRewardManager.FeatureType.YOUNG_TRANSFORM)) {
            Log.d("YoungFragment", "用户有签到奖励的变年轻功能权限")
            return true
        }

        Log.d("YoungFragment", "用户不是VIP且没有签到奖励权限")
        return false
    }

    private fun proceedWithItemClick(position: Int) {
        val binding = _binding ?: return
        val adapter = binding.recyclerView.adapter
        if (adapter !is YoungAdapter) return
        // The toast appears only when access comes from the check-in reward and ads have not been
        // removed.
        if (!AdMobManager.get().isRemoveAdMob && CheckinRewardManager.hasCheckinReward(
                CheckinRewardManager.FeatureType.YOUNG_TRANSFORM)
        ) {
            Toast.makeText(getContext(), getString(R.string.ai_young_update_attribute_value_tip),
                Toast.LENGTH_SHORT).show()
        }

        // On a cache miss the style is recorded and generation runs through the hidden
        // generateButton.
        if (!imageHistory.containsKey(historyId + position)) {
            currentTaskItemId = position
            binding.generateButton.performClick()
        } else {
            // 直接加载历史图片
            val filePath = imageHistory[historyId + position]
            if (filePath != null) {
                val bitmap = BitmapFactory.decodeFile(filePath)
                // A missing or unreadable file makes decodeFile return null, which leaves the
                // result and the selection unchanged. firstBitmap gets a mutable copy, using
                // ARGB_8888 when the source config is null.
                if (bitmap != null) {
                    // 重要：设置到 firstBitmap 以便保存时使用！
                    firstBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)

                    // 设置到 resultImage
                    binding.resultImage.setImageBitmap(bitmap)

                    // 更新 Adapter 的选中状态
                    adapter.setSelectedPosition(position)
                }
            }
        }
    }

    /**
     * Shows the share dialog, whose targets send the file at imageSavePath.
     */
    private fun showShareDialog() {
        Utils.event(getContext(), "detect_show_dialog_share")

        // Returns when no child manager is available or its state is already saved, where showing
        // a dialog would throw. It also returns when a dialog tagged "share" is already showing,
        // so taps do not stack dialogs.
        val manager: FragmentManager = getSafeChildFragmentManager() ?: return
        // 确保FragmentManager状态有效且未保存
        if (manager.isStateSaved) return
        // 检查是否已经有相同tag的dialog正在显示，避免重复显示
        val existingDialog = manager.findFragmentByTag("share") as ShareDialogFragment?
        if (existingDialog != null && existingDialog.dialog != null && existingDialog.dialog!!.isShowing) {
            return
        }

        // If show throws, the error is logged and no listener is attached.
        val dialog: BaseDialogFragment = ShareDialogFragment()
        try {
            dialog.show(manager, "share")
        } catch (e: Exception) {
            Log.e("YoungFragment", "YoungFragment: 显示分享弹窗失败: " + e.message)
            return
        }

        dialog.setOnClickListener(object : DialogClickListener {
            override fun onClick(dialogFragment: BaseDialogFragment?, v: View?) {
                when (v?.id) {
                    // Each named target passes imageSavePath with a fixed app package.
                    R.id.rl_facebook -> {
                        Utils.event(_mActivity, "ethnic_share_facebook")
                        ShareUtils.shareBitmap(_mActivity, imageSavePath, "com.facebook.katana")
                    }

                    R.id.rl_ins -> {
                        Utils.event(_mActivity, "ethnic_share_ins")
                        ShareUtils.shareBitmap(_mActivity, imageSavePath, "com.instagram.android")
                    }

                    R.id.rl_twitter -> {
                        Utils.event(_mActivity, "ethnic_share_twitter")
                        ShareUtils.shareBitmap(_mActivity, imageSavePath, "com.twitter.android")
                    }

                    // A null package leaves the choice of app open.
                    R.id.rl_other -> {
                        Utils.event(_mActivity, "ethnic_share_other")
                        ShareUtils.shareBitmap(_mActivity, imageSavePath, null)
                    }
                }
            }

            override fun onBack(dialogFragment: BaseDialogFragment?) {
                dialogFragment?.dismiss()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 绑定初始化
        _binding = YoungBinding.bind(view)
    }

    /**
     * The tip and the watcher are stopped before the binding is dropped, because both still read
     * views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideStyleReuseTip()
        stopConnectivityWatcher()
        // 清理binding
        _binding = null
    }

    private fun scheduleStyleReuseTip() {
        // 避免重复任务
        styleTipJob?.cancel()
        // The view is reset to hidden and transparent first. Returning without a binding also
        // prevents viewLifecycleOwner from being read when no view exists.
        val tipView = _binding?.styleTip ?: return
        styleTipEnabled = true
        tipView.clearAnimation()
        tipView.alpha = 0f
        tipView.visibility = View.GONE
        // Timeline: wait 2 s, first tip fades in over 180 ms and stays until about 5.0 s, fades
        // out, second tip appears at about 5.18 s, round is recorded at about 8.18 s, then a 260
        // ms fade. The job runs in the view lifecycle scope, so destroying the view cancels it.
        styleTipJob = viewLifecycleOwner.lifecycleScope.launch {
            // 初始延迟 2 秒再开始
            delay(2_000)
            // Skips the whole round when the tip was disabled during the wait or
            // StyleReuseTipLimiter refuses another round.
            if (!styleTipEnabled || !StyleReuseTipLimiter.canShowNextRound()) return@launch

            // 显示第一条提示（停留 3s）
            var v = _binding?.styleTip ?: return@launch
            v.text = getString(R.string.young_style_reuse_tip)
            v.visibility = View.VISIBLE
            v.animate().alpha(1f).setDuration(180).start()
            delay(3_000)

            // 隐藏第一条（淡出 置0） 后显示第二条
            v.animate().alpha(0f).setDuration(180).start()
            // Waits for the fade-out to finish before switching the text, then checks again
            // whether the tip was disabled meanwhile.
            delay(180)
            if (!styleTipEnabled) return@launch
            v = _binding?.styleTip ?: return@launch
            v.text = getString(R.string.young_style_reuse_tip_2)
            v.visibility = View.VISIBLE
            v.animate().alpha(1f).setDuration(180).start()
            delay(3_000)

            // Reached only when both tips have played; a cancel before this point leaves the round
            // unrecorded.
            StyleReuseTipLimiter.markRoundCompleted()

            // 最终淡出并隐藏
            v.animate().alpha(0f).setDuration(260).withEndAction {
                _binding?.styleTip?.visibility = View.GONE
            }.start()
        }
    }

    internal fun hideStyleReuseTip() {
        // Clearing the flag first makes the job stop at its next check even before the cancel
        // takes effect.
        styleTipEnabled = false
        styleTipJob?.cancel()
        styleTipJob = null
        val tipView = _binding?.styleTip ?: return
        tipView.clearAnimation()
        tipView.animate().cancel()
        tipView.alpha = 0f
        tipView.visibility = View.GONE
    }

    companion object {
        /**
         * The first argument becomes srcBitmap and the second becomes firstBitmap.
         */
        fun newInstance(srcBitmap: Bitmap?, bitmap: Bitmap?): YoungFragment {
            return YoungFragment(srcBitmap, bitmap)
        }
    }
}
