/*
 * Runs one cloud image-generation flow for a source photo and shows its result: initView uploads
 * srcBitmap, createTask submits a Task for the returned URL, and listenToTaskUpdates passes each
 * status change through updateTaskStatus into the pending, running, completed or failed views.
 * Fragment state ties these steps together. taskId names the task that every listener, completion
 * check and refresh works on. countdownTimer and the style tip run while waiting, and historyId
 * plus currentTaskItemId key the cached result for each list item. Tapping a list item is gated by
 * task completion and by VIP, ad removal, check-in reward or a rewarded ad, then either shows a
 * cached result or starts a new task through refreshButton. Save and share act on firstBitmap,
 * back navigation shows a feedback dialog before returning to HomeFragment, and the buttons are
 * only wired in onEnterAnimationEnd.
 */
package com.belrivio.me.ui.oldhd

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrivio.me.R
import com.google.firebase.database.DatabaseError
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdCompleteRouterCallback
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.model.face.FirebaseFaceDetector
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.AppFeedbackDebugHelper
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.CheckinRewardManager
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.ConnectivityWatcher
import com.belrivio.me.util.FeatureCloudImageHelper
import com.belrivio.me.util.FeatureImageActionHelper
import com.belrivio.me.util.FirebaseTaskManager
import com.belrivio.me.util.StyleReuseTipLimiter
import com.belrivio.me.util.Task
import com.belrivio.me.util.TaskName
import com.belrivio.me.util.TaskStatus
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.UserViewStatus
import com.belrivio.me.util.Utils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AsyncBitmapSaver
import unnamed.AnalyticsTracker
import unnamed.IdGenerator
import unnamed.OldHDBinding
import com.belrivio.me.event.MessageEvent

import java.util.Objects
import java.util.UUID

/**
 * OldHD 结果页，负责展示结果、反馈和导航。
 */
open class OldHDFragment() : BaseFragment() {

    /**
     * Source photo that is uploaded, shown in srcImageView and used for face detection and item
     * thumbnails; when it is null, initView skips the size fitting and initAdapter leaves the list
     * without an adapter.
     */
    var srcBitmap: Bitmap? = null
    /**
     * Image that save and share act on; it starts as the constructor bitmap and is replaced by a
     * mutable copy of each downloaded result and of any cached result the user picks.
     */
    var firstBitmap: Bitmap? = null

    /**
     * Only the entry mode goes into arguments through newInstance; these bitmaps are kept on this
     * instance only and are not put into the Bundle.
     */
    constructor(srcBitmap: Bitmap?, firstBitmap: Bitmap?) : this() {
        this.firstBitmap = firstBitmap
        this.srcBitmap = srcBitmap
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView; the _binding null checks throughout let
     * timer, download and EventBus callbacks that arrive later do nothing.
     */
    internal var _binding: OldHDBinding? = null

    // 当前任务项ID
    private var currentTaskItemId: Int = 0
    /**
     * Replaced on every initView call; listeners are keyed by taskId, so the current id is removed
     * from the manager that registered it before a new one is made.
     */
    private lateinit var taskManager: FirebaseTaskManager

    /**
     * Created by listenToTaskUpdates only while null and cleared by stopConnectivityWatcher, so a
     * later refresh starts a fresh watcher after a finished or failed task.
     */
    private var connectivityWatcher: ConnectivityWatcher? = null

    private lateinit var countdownTimer: CountDownTimer

    /**
     * Random per init and used as a string prefix for history keys: with historyId "abc" and item
     * 3 the key is "abc3".
     */
    private var historyId: String = ""
    /**
     * Maps historyId plus item position to the private-storage path of that item's result;
     * proceedWithItemClick reads it to show a result without starting a new task.
     */
    private var imageHistory: MutableMap<String, String> = mutableMapOf()
    private val imageHistoryURL: MutableMap<String, String> = mutableMapOf()
    private val taskIds: MutableMap<Int, String> = mutableMapOf()
    /**
     * Gallery path of the shown result for sharing; it is reset to empty whenever firstBitmap
     * changes, so the next share saves the new image.
     */
    private var imageSavePath: String = ""
    /**
     * Id of the task being generated now; initView and each refresh replace it with a new random
     * id before creating the task.
     */
    private var taskId = ""
    /**
     * Read by the tip coroutine after its delays; hideStyleReuseTip clears it so a round that is
     * still running stops at its next check.
     */
    private var styleTipEnabled = false
    private var styleTipJob: Job? = null

    /**
     * 绑定页面展示所需的原图和当前结果图。
     */
    fun bindSourceBitmaps(srcBitmap: Bitmap?, bitmap: Bitmap?) {
        this.srcBitmap = srcBitmap
        firstBitmap = bitmap
    }

    /**
     * Stores the bitmaps and reruns initView, which makes a new taskId, uploads again and
     * registers a new task listener; initView does nothing until the view is bound and the
     * fragment attached.
     */
    fun setBitmap(bitmap: Bitmap, srcBitmap: Bitmap?) {
        firstBitmap = bitmap
        this.srcBitmap = srcBitmap
        initView()
    }

    companion object {
        private const val TAG = "OldHDFragment"

        const val ARG_ENTRY_MODE = "entry_mode"
        const val ENTRY_MODE_OLDHD = "oldhd"
        const val ENTRY_MODE_CHRISTMAS = "christmas"
        const val ENTRY_MODE_OLD_TO_OLDHD = "old_to_oldhd"

        /**
         * Default mode is oldhd; christmas changes title, task name, check-in feature and
         * analytics labels, while any other mode such as old_to_oldhd behaves as oldhd except in
         * the event prefix.
         */
        fun createArguments(entryMode: String = ENTRY_MODE_OLDHD): Bundle {
            return Bundle().apply {
                putString(ARG_ENTRY_MODE, entryMode)
            }
        }

        /**
         * Builds the fragment with both bitmaps and stores the entry mode in arguments, defaulting
         * to oldhd.
         */
        fun newInstance(srcBitmap: Bitmap?, bitmap: Bitmap?, entryMode: String = ENTRY_MODE_OLDHD): OldHDFragment {
            return OldHDFragment(srcBitmap, bitmap).apply {
                arguments = createArguments(entryMode)
            }
        }
    }

    /**
     * Throws if read while _binding is null, so code that may run after onDestroyView checks
     * _binding first.
     */
    private val binding get() = _binding!!

    override fun getLayoutId(): Int {
        return R.layout.fragment_oldhd
    }

    override fun initPresenter() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is created here; init returns early unless this has already run.
        _binding = OldHDBinding.bind(view)
    }

    override fun init() {
        super.init()

        // 检查Fragment是否已经附加到Activity，防止空指针异常
        if (!isAdded || context == null || _binding == null) {
            return
        }

        // 隐藏分享按钮
        binding?.shareButton?.visibility = View.GONE

        // Created before loadImageHistory because every loaded key is prefixed with it.
        historyId = UUID.randomUUID().toString()

        // 按入口记录页面曝光
        Utils.event(context, "user_view", "${getEventPrefix()}_fragment")

        // 设置标题栏文字
        binding?.titleText?.text = getString(getToolbarTitleRes())

        // Paired with the unregister in onDestroy; onMessageEvent receives the banner show and
        // hide messages through this registration.
        EventBus.getDefault().register(this)

        loadImageHistory()

        initView()

        // 检查是否需要显示广告
        checkBanner()

        binding?.floatingAdView?.refreshState()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        isUserSubscribed()

        //显示插页广告
        val awardRouter = AdRouter.getInstance()
        // When the popup reports onNext, the page leaves the result and returns to HomeFragment.
        awardRouter.showAwardPopupwindowAdComplete(
            _mActivity, getEventPrefix(),
            object : AdCompleteRouterCallback {
                override fun onShowAD() {
                }

                override fun onComplete() {
                }

                override fun onNext() {
                    popTo(HomeFragment::class.java, false)
                }
            }
        )

        // Buttons and the touch view get their listeners only here, after the enter animation;
        // setListener also creates taskManager if initView returned early.
        setListener()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // 检查Fragment是否已经附加到Activity，防止空指针异常
        if (!isAdded || context == null || _binding == null) {
            return
        }

        // Each initView call creates a new manager. The listener registered on the earlier
        // instance is removed through that instance first.
        if (::taskManager.isInitialized) {
            taskManager.removeTaskListener(taskId)
        }
        taskManager = FirebaseTaskManager()
        // 显示加载状态
        showProcessingState()
        // listenToTaskUpdates is registered right after the upload starts, so the listener for
        // this id is already waiting when the upload callback creates the task.
        taskId = IdGenerator.randomUuid()

        // 先上传原图
        FeatureCloudImageHelper.uploadBitmap(
            this,
            srcBitmap,
            { imageUrl ->
                createTask(taskId, imageUrl, currentTaskItemId)
            },
            {
                // Upload failure stops the timer and shows the failed text; no task is created for
                // this id.
                onUploadFailed()
            }
        )

        listenToTaskUpdates(taskId)

        // 延迟加载原图
        view?.post {
            showSrcBitmap()
        }

        if (srcBitmap != null) {
            val width = srcBitmap!!.getWidth()
            val height = srcBitmap!!.getHeight()
            var scaleX = 1F
            var scaleY = 1F
            _binding?.let {
                scaleX = it.srcImageView.getWidth() / width.toFloat()
                scaleY = it.srcImageView.getHeight() / height.toFloat()

            }
            // Fits the image inside srcImageView: a 1000x800 bitmap in a 500x500 view gives scaleX
            // 0.5 and scaleY 0.625, the smaller 0.5 is used, and oldHdView is sized 500x400 and
            // centred in its parent.
            val imgScale: Float = Math.min(scaleX, scaleY)
            val realWidth = (width * imgScale).toInt()
            val realHeight = (height * imgScale).toInt()
            val layoutParams = RelativeLayout.LayoutParams(realWidth, realHeight)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            _binding?.oldHdView?.setLayoutParams(layoutParams)
            _binding?.oldHdView?.mImgScale = imgScale
        }

        // 延迟检测人脸关键点
        view?.post {
            detectFacePoint()
        }

        // 初始化适配器
        initAdapter()
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        val gridLayoutManager = GridLayoutManager(context, 7)

        // 创建适配器并设置RecyclerView
        val adapter = srcBitmap?.let { bitmap ->
            OldHDAdapter(requireContext(), bitmap)
            { position -> handleItemClick(position) }
        }

        // The adapter is null when srcBitmap is null, leaving the list empty; item taps go to
        // handleItemClick with the tapped position.
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter

        // 改为横向列表布局
        val bottomLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // This manager replaces the grid one set above, so the list is laid out as one horizontal
        // row.
        binding.recyclerView.layoutManager = bottomLayoutManager

        Log.d(TAG, "RecyclerView adapter attached")
    }

    /**
     * 显示原图
     */
    private fun showSrcBitmap() {
        _binding?.srcImageView?.setImageBitmap(srcBitmap)
    }

    /**
     * 检测原图的人脸关键点
     */
    private fun detectFacePoint() {
        // Passes this fragment to OldHDFragmentInitViewClosure5x1 as the detector callback;
        // onPause removes the detector listener.
        FirebaseFaceDetector.getInstance().detectFacePoint(srcBitmap, OldHDFragmentInitViewClosure5x1(this))
    }

    /**
     * Shows the failed text, hides the tip and both result views, and stops the countdown started
     * by initView; the upload-failed toast appears only when there was no source bitmap.
     */
    private fun onUploadFailed() {
        if (_binding != null) {
            binding?.statusText?.visibility = View.VISIBLE
        }
        if (_binding != null) {
            binding?.statusText?.text = getString(R.string.task_failed)
        }
        hideStyleReuseTip()
        if (_binding != null) {
            binding?.resultImage?.visibility = View.GONE
        }
        if (_binding != null) {
            binding?.oldHdView?.visibility = View.GONE
        }

        // 停止倒计时
        countdownTimer.cancel()

        if (srcBitmap == null) {
            ToastUtils.showMsg(R.string.upload_failed)
        }
    }

    /**
     * 检查用户是否已订阅（有VIP权限或广告已移除）或有签到奖励权限
     */
    private fun isUserSubscribed(): Boolean {
        // Checks ad removal or the stored is_vip flag first, then a check-in reward for the
        // feature chosen by entry mode; it returns false only when all three are absent.
        val adMobManager = AdMobManager.get()

        // 检查广告是否已移除
        val isAdRemoved = adMobManager.isRemoveAdMob

        if (isAdRemoved || CommonUtils.getSharedBoolean("is_vip", false)) {
            // 用户已订阅VIP或者已经移除广告
            Log.d(TAG, "用户是VIP，直接允许使用")
            return true
        } else if (CheckinRewardManager.hasCheckinReward(getCheckinFeatureType())) {
            // 用户有签到奖励权限，允许使用
            Log.d(TAG, "用户有签到奖励权限，entryMode=${getEntryMode()}")
            return true
        } else {
            // 用户未订阅
            Log.d(TAG, "用户不是VIP且没有签到奖励权限")
            return false
        }
    }

    /**
     * Christmas mode uses CHRISTMAS_STYLE; every other entry mode uses OLD_HD_PREDICTION.
     */
    private fun getCheckinFeatureType(): CheckinRewardManager.FeatureType {
        return if (isChristmasMode()) {
            CheckinRewardManager.FeatureType.CHRISTMAS_STYLE
        } else {
            CheckinRewardManager.FeatureType.OLD_HD_PREDICTION
        }
    }

    /**
     * Example: entry mode old_to_oldhd gives the prefix "old_to_oldhd", while christmas gives
     * "christmas"; the prefix names the page-view event, the ad placements and the connectivity
     * watcher.
     */
    private fun getEventPrefix(): String {
        return if (isChristmasMode()) ENTRY_MODE_CHRISTMAS else getEntryMode()
    }

    /**
     * Task name sent with the Task: CHRISTMAS in christmas mode, HD_AGING for oldhd and
     * old_to_oldhd.
     */
    private fun getTaskName(): TaskName {
        return if (isChristmasMode()) {
            TaskName.CHRISTMAS
        } else {
            TaskName.HD_AGING
        }
    }


    private fun getToolbarTitleRes(): Int {
        return if (isChristmasMode()) {
            R.string.feature_christmas
        } else {
            R.string.camera_old_title
        }
    }



    /**
     * A missing or empty argument falls back to oldhd, so a fragment built without newInstance
     * still behaves as oldhd.
     */
    private fun getEntryMode(): String {
        // 解析传入的入口模式，默认 oldhd
        return arguments?.getString(ARG_ENTRY_MODE).takeUnless { it.isNullOrEmpty() } ?: ENTRY_MODE_OLDHD
    }

    private fun getCheckinRewardTipRes(): Int {
        return if (isChristmasMode()) {
            R.string.checkin_reward_christmas_tip
        } else {
            R.string.checkin_reward_oldhd_tip
        }
    }


    /**
     * Builds a Task in UPLOADED state for the uploaded image URL and the chosen item id, with the
     * user id read from shared preferences, and hands it to taskManager with named success and
     * failure callbacks.
     */
    private fun createTask(taskId: String, imageUrl: String, taskItemId: Int) {
        try {
            val task = Task(
                taskId = taskId, // 任务ID
                taskClassId = 0,
                taskItemId = taskItemId,
                userImageUrl = imageUrl, // 上传后返回的图片URL
                generatedImageUrl = "",
                taskStatus = TaskStatus.UPLOADED, // 初始状态为已上传
                userViewStatus = UserViewStatus.NO, // 用户未查看
                userId = Objects.requireNonNull(
                    CommonUtils.getSharedString(
                        "user_id",
                        ""
                    )
                ),
                timestamp = System.currentTimeMillis(), // 创建时间
                other = "",
                taskName = getTaskName(),
                version = 1,
                denoisingStrength = 0.5f,
                server = "MY_SD", // 系统图片类型
                opJson = "",
                remark = "",
                country = CommonUtils.getSimCountry(), // 国家
                source = "old me",
                app_versionName = "1.12.26",
                app_versionCode = 369,
            )

            // 添加任务，使用具名函数成功/失败回调
            taskManager.addTask(task, ::onTaskCreated, ::onTaskCreateFailed)

            // Stored so onRefreshClicked can start another task for the same image without
            // uploading it again.
            CommonUtils.setSharedString("previousImageUrl", task.userImageUrl)

        } catch (e: Exception) {
        }
    }

    /**
     * Logs f_gen_start with christmas or oldhd as label; old_to_oldhd is reported as oldhd here.
     */
    private fun onTaskCreated() {
        // 任务提交成功埋点
        AnalyticsTracker.logEvent(
            "f_gen_start",
            if (isChristmasMode()) ENTRY_MODE_CHRISTMAS else ENTRY_MODE_OLDHD,
            null
        )
        Log.d(TAG, "Task added successfully")
    }

    private fun onTaskCreateFailed(exception: Exception) {
        Log.d(TAG, "Failed to add task: ${exception.message}")
    }

    /**
     * 更新任务UI
     */
    internal fun updateTaskStatus(task: Task) {
        // Called on the main thread from listenToTaskUpdates; updates arriving after detach are
        // dropped. VIOLATION reuses the failed view with its own message, and UPLOADED or any
        // other status only logs.
        if (isAdded && context != null) {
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
                    showTaskFailed()
                }

                TaskStatus.VIOLATION -> {
                    showTaskFailed(getString(R.string.content_violation))
                }

                else -> {
                    Log.d(TAG, "Unknown task status: ${task.taskStatus}")
                }
            }
        }
    }

    /**
     * 显示任务待处理状态
     */
    private fun showTaskPending() {
        // Pending and running states only change the status text and hide the result views; the
        // countdown and tip keep running.
        Log.d(TAG, "TaskStatus.PENDING 待定")

        if (_binding != null) {
            binding?.statusText?.text = getString(R.string.task_queued)
        }
        if (_binding != null) {
            binding?.resultImage?.visibility = View.GONE
        }
        if (_binding != null) {
            binding?.oldHdView?.visibility = View.GONE
        }
    }

    /**
     * 显示任务处理中状态
     */
    private fun showTaskProcessing() {
        Log.d(TAG, "TaskStatus.PROGRESS 进行中")

        if (_binding != null) {
            binding?.statusText?.text = getString(R.string.task_running)
        }
        if (_binding != null) {
            binding?.resultImage?.visibility = View.GONE
        }
        if (_binding != null) {
            binding?.oldHdView?.visibility = View.GONE
        }
    }

    /**
     * 显示任务完成状态
     */
    private fun showTaskCompleted(task: Task) {
        Log.d(TAG, "TaskStatus.COMPLETED 完成")

        // A completed update without a result URL only hides the tip; the timer, listener and
        // watcher stay active, so a later update that carries the URL can still finish the task.
        if (task.generatedImageUrl.isEmpty()) {
            // 没有结果图，收起风格提示
            hideStyleReuseTip()
            return
        }

        AnalyticsTracker.logEvent(
            "f_gen_complete",
            if (isChristmasMode()) ENTRY_MODE_CHRISTMAS else ENTRY_MODE_OLDHD,
            null
        )

        // 任务完成，显示结果
        Log.d(TAG, "图片更新了")

        // 更新UI显示结果
        // 添加空指针检查
        if (_binding != null) {
            binding?.statusText?.visibility = View.GONE
        }
        hideStyleReuseTip()

        // 停止倒计时
        countdownTimer.cancel()

        // 加载生成的图片
        FeatureCloudImageHelper.downloadBitmap(
            this,
            task.generatedImageUrl,
            { bitmap ->
                showTaskCompletedBitmap(task, bitmap)
            }
        )

        // 移除任务监听器
        taskManager.removeTaskListener(taskId)

        // 停止网络连接检测
        stopConnectivityWatcher()
    }

    /**
     * 显示生成完成的图片
     */
    private fun showTaskCompletedBitmap(task: Task, bitmap: Bitmap) {
        // Shows the downloaded result, then records it: firstBitmap, the adapter thumbnail and
        // selection, the viewed flag on the server and the history entry for currentTaskItemId.
        if (_binding != null) {
            binding?.resultImage?.apply {
                visibility = View.VISIBLE
                setImageBitmap(bitmap)
            }
        }

        if (_binding != null) {
            binding?.oldHdView?.visibility = View.VISIBLE
        }

        // 确保正确设置firstBitmap
        firstBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
        imageSavePath = ""

        // 异步保存图片到本地
        context?.let {
            AsyncBitmapSaver.save(
                it,
                bitmap,
                if (isChristmasMode()) ENTRY_MODE_CHRISTMAS else ENTRY_MODE_OLDHD
            )
        }
        val bitmap1: Bitmap? = firstBitmap

        // 添加空指针检查
        val adapter =
            if (_binding != null && _binding?.recyclerView?.adapter is OldHDAdapter) {
                _binding?.recyclerView?.adapter as? OldHDAdapter
            } else {
                null
            }
        if (bitmap1 != null) {
            if (adapter != null) {
                // 更新适配器中的图片
                adapter.updateImage(currentTaskItemId, bitmap1)
                // 设置选中位置
                adapter.setSelectedPosition(currentTaskItemId)

                if (_binding != null) {
                    binding?.oldHdView?.apply {
                        val w = (bitmap1.getWidth() * mFaceScaleX).toInt()
                        val h = (bitmap1.getHeight() * mFaceScaleY).toInt()
                        val scaledBitmapScd: Bitmap
                        if (w * h != 0) {
                            val matrix = Matrix()
                            val bitmapTmp = Bitmap.createScaledBitmap(bitmap1, w, h, true)
                            matrix.postRotate(
                                mDegrees.toFloat(),
                                bitmapTmp.width / 2.0f,
                                bitmapTmp.height / 2.0f
                            )
                            scaledBitmapScd = Bitmap.createBitmap(
                                bitmapTmp,
                                0,
                                0,
                                bitmapTmp.width,
                                bitmapTmp.height,
                                matrix,
                                false
                            )
                            if (!scaledBitmapScd.equals(bitmapTmp)) {
                                bitmapTmp.recycle()
                            }
                        }
                    }
                }
            }
        }

        // 更新任务状态为用户已查看
        val newResult = task.apply {
            // apply changes task in place, so newResult is the same object as task.
            userViewStatus = UserViewStatus.YES
        }
        // 同步用户已查看状态
        taskManager.updateTaskUserViewStatus(taskId, newResult.userViewStatus)

        // 保存图片到私有目录
        val bitmapPath = BitmapUtils2.saveBitmapToPrivateStorage(
            _mActivity,
            bitmap
        )

        // 记录当前任务项的图片
        imageHistory[historyId + currentTaskItemId] = bitmapPath
        imageHistoryURL[historyId + currentTaskItemId] = task.generatedImageUrl
        // Writes the updated map to the image_history_oldhd preferences.
        saveImageHistory()
    }

    /**
     * The default message is the generic failure text and VIOLATION passes its own; this stops the
     * timer and watcher but leaves the task listener registered.
     */
    private fun showTaskFailed(message: String = getString(R.string.task_failed)) {
        Log.d(TAG, "TaskStatus.FAILED 失败")

        // 添加空指针检查
        if (_binding != null) {
            binding?.statusText?.text = message
        }
        hideStyleReuseTip()
        if (_binding != null) {
            binding?.resultImage?.visibility = View.GONE
        }
        if (_binding != null) {
            binding?.oldHdView?.visibility = View.GONE
        }

        // 停止倒计时
        countdownTimer.cancel()

        // 停止网络连接检测
        stopConnectivityWatcher()
    }

    /**
     * Restarts the two-tip round: after 2000 ms the first tip fades in and stays 3000 ms, fades
     * out over 180 ms, then the second tip shows for 3000 ms, the round is marked complete and it
     * fades out over 260 ms; 2000 + 3000 + 180 + 3000 = 8180 ms pass before marking.
     */
    private fun scheduleStyleReuseTip() {
        styleTipJob?.cancel()
        val currentBinding = _binding ?: return
        val tipView = currentBinding.styleTipText

        styleTipEnabled = true
        tipView.clearAnimation()
        tipView.alpha = 0f
        tipView.visibility = View.GONE

        val startDelay = 2000L
        val showDuration = 3000L
        val fadeDuration = 180L

        // Bound to viewLifecycleOwner, so the coroutine is cancelled with the view, and each delay
        // is a point where cancellation takes effect.
        styleTipJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(startDelay)
            // Skips the round when the tip was hidden during the first delay or
            // StyleReuseTipLimiter allows no further round.
            if (!styleTipEnabled || !StyleReuseTipLimiter.canShowNextRound()) {
                return@launch
            }

            // 这里直接读取最新 binding，避免 Fragment 已经部分销毁后还继续操作旧 View。
            val textView = _binding?.styleTipText ?: return@launch

            textView.text = getString(R.string.style_reuse_tip)
            textView.visibility = View.VISIBLE
            textView.animate().alpha(1f).setDuration(fadeDuration).start()
            delay(showDuration)

            textView.animate().alpha(0f).setDuration(fadeDuration).start()
            delay(fadeDuration)

            if (!styleTipEnabled) return@launch
            val nextTextView = _binding?.styleTipText ?: return@launch
            nextTextView.text = getString(R.string.style_reuse_tip_2)
            nextTextView.visibility = View.VISIBLE
            nextTextView.animate().alpha(1f).setDuration(fadeDuration).start()
            delay(showDuration)

            // Counted only after the second tip has been shown for its full time, so a round
            // hidden earlier leaves StyleReuseTipLimiter unchanged.
            StyleReuseTipLimiter.markRoundCompleted()
            nextTextView.animate().alpha(0f).setDuration(260L).withEndAction {
                _binding?.styleTipText?.visibility = View.GONE
            }.start()
        }
    }

    /**
     * Clears the flag, cancels the coroutine and hides the view at once with its animations
     * stopped; each completed, failed or upload-failed outcome and onDestroyView call it.
     */
    private fun hideStyleReuseTip() {
        styleTipEnabled = false
        styleTipJob?.cancel()
        styleTipJob = null

        // 收起轮播提示
        val textView = _binding?.styleTipText ?: return
        textView.clearAnimation()
        textView.animate().cancel()
        textView.alpha = 0f
        textView.visibility = View.GONE
    }

    /**
     * 启动网络连接检测并监听任务状态
     */
    private fun listenToTaskUpdates(taskId: String) {
        // 设置网络连接检测器
        val currentConnectivityWatcher = connectivityWatcher
        // An existing watcher is kept, so a refresh while one is still running does not start a
        // second one.
        if (currentConnectivityWatcher == null) {
            connectivityWatcher = ConnectivityWatcher(
                this,
                getEventPrefix(),
                {
                    onConnectivityChanged()
                }
            )
            connectivityWatcher?.start()
        }
        // 监听任务状态更新
        taskManager.listenToTaskUpdates(
            taskId,
            { task ->
                // 安全地处理回调
                if (task != null && isAdded) {
                    // 确保在主线程更新UI
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Posted to lifecycleScope on Main so UI work runs on the main thread;
                        // null tasks and updates after detach are ignored before this point.
                        updateTaskStatus(task)
                    }
                }
            },
            { },
            ::onTaskListenError
        )
    }

    /**
     * When the watcher's callback fires, the page returns to HomeFragment; an exception from popTo
     * is caught and ignored.
     */
    private fun onConnectivityChanged() {
        // 返回首页
        try {
            popTo(HomeFragment::class.java, false)
        } catch (e: Exception) {
        }
    }

    /**
     * A database error while listening shows the failed state if the fragment is still attached.
     */
    private fun onTaskListenError(e: DatabaseError) {
        if (isAdded) showTaskFailed()
    }

    /**
     * Errors from stop are ignored and the field is cleared in every case, so listenToTaskUpdates
     * creates a new watcher next time.
     */
    private fun stopConnectivityWatcher() {
        try {
            connectivityWatcher?.stop()
        } catch (_: Throwable) {
        }
        connectivityWatcher = null
    }

    /**
     * Copies entries whose key parses as an int and whose value is a string into imageHistory
     * under historyId plus that int; other entries are skipped, and without a context nothing is
     * loaded.
     */
    private fun loadImageHistory() {
        val sharedPreferences =
            context?.getSharedPreferences("image_history_oldhd", Context.MODE_PRIVATE)
        val allEntries = sharedPreferences?.all

        // 添加空安全处理，防止SharedPreferences为null时出错
        if (allEntries == null) {
            return
        }

        for ((key, value) in allEntries) {
            val intKey = key.toIntOrNull()
            val stringValue = value as? String

            if (intKey != null && stringValue != null) {
                imageHistory[historyId + intKey] = stringValue
            }
        }
    }

    /**
     * Writes each imageHistory entry with historyId prepended to its key and applies the edit
     * asynchronously; without a context the edit is skipped.
     */
    private fun saveImageHistory() {
        val editor: SharedPreferences.Editor? =
            context?.getSharedPreferences("image_history_oldhd", Context.MODE_PRIVATE)?.edit()

        for ((key, value) in imageHistory) {
            editor?.putString(historyId + key, value)
        }

        editor?.apply()
    }

    /**
     * Runs once the click has passed the completion and subscription checks. With ads active and a
     * check-in reward present, a tip toast is shown first. A cached result for the position is
     * decoded and shown without a new task; if decoding fails nothing changes and no task starts.
     */
    private fun proceedWithItemClick(position: Int) {
        val adapter = binding.recyclerView.adapter as? OldHDAdapter ?: return
        if (!AdMobManager.get().isRemoveAdMob &&
            CheckinRewardManager.hasCheckinReward(getCheckinFeatureType())
        ) {
            Toast.makeText(context, getString(getCheckinRewardTipRes()), Toast.LENGTH_SHORT).show()
        }

        if (imageHistory.containsKey(historyId + position)) {
            val savedBitmap = imageHistory[historyId + position]
            val bitmap = savedBitmap?.let { BitmapFactory.decodeFile(it) }
            if (bitmap != null) {
                firstBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                imageSavePath = ""
                binding.resultImage.setImageBitmap(bitmap)
                // 确保设置正确的选中位置
                adapter.setSelectedPosition(position)
            }
            return
        }

        // Set before the click so the refresh creates the task for this item and the result is
        // later stored under this position.
        currentTaskItemId = position
        // Uncached items start a new task through a programmatic click on refreshButton, which
        // reuses the uploaded image for the chosen item.
        binding.refreshButton.performClick()
    }

    /**
     * 处理列表项点击事件
     */
    private fun handleItemClick(position: Int) {
        // Switching items is allowed only after the current task has completed; the check is
        // asynchronous and its failure callback does nothing.
        val taskId = taskId
        taskManager.isTaskCompleted(
            taskId,
            { isCompleted -> onItemClickResult(position, isCompleted) },
            { exception -> onItemClickFailed(exception) }
        )

    }

    /**
     * Completed: subscribed users go straight on and others see the rewarded-ad popup. Not
     * completed: a toast is shown and nothing else changes.
     */
    private fun onItemClickResult(position: Int, isCompleted: Boolean) {
        if (isAdded && context != null) {
            if (isCompleted) {
                val isSubscribed = isUserSubscribed()

                if (isSubscribed) {
                    // 用户是VIP，无限制使用
                    proceedWithItemClick(position)
                } else {
                    // 用户未订阅，显示奖励视频广告，观看完成后允许使用功能
                    showSubscriptionPopup(position)
                }
            } else {
                ToastUtils.showMsg(getString(R.string.permission_denied_feature))
            }
        }
    }

    private fun onItemClickFailed(exception: Exception) {
    }

    /**
     * Returns early if the list has no OldHDAdapter; in the ad popup, onComplete lets the item
     * through, while onNext lets it through only if isUserSubscribed has become true.
     */
    private fun showSubscriptionPopup(position: Int) {
        val adapter =
            if (binding != null && binding?.recyclerView?.adapter is OldHDAdapter) {
                binding?.recyclerView?.adapter as? OldHDAdapter
            } else {
                null
            }
        if (adapter == null) {
            return
        }
        val adMobManager = AdMobManager.get()
        if (!adMobManager.isRemoveAdMob && !CommonUtils.getSharedBoolean(
                "is_vip",
                false
            )
        ) {
            val awardRouter = AdRouter.getInstance()
            awardRouter.showAwardPopupwindowHideButtonADAdComplete(
                requireActivity(), getEventPrefix(),
                object : AdCompleteRouterCallback {
                    override fun onShowAD() {
                    }

                    override fun onComplete() {
                        // 用户激励完成，允许用户使用功能
                        proceedWithItemClick(position)
                    }

                    override fun onNext() {
                        if (isUserSubscribed()) {
                            proceedWithItemClick(position)
                        }
                    }
                }
            )
        } else {
            // 广告已移除或用户是VIP，直接继续
            proceedWithItemClick(position)
        }
    }


    /**
     * 保存按钮点击
     */
    private fun onSaveClicked(view: View) {
        // A click within 1500 ms of the previous one on this view is ignored; saving then waits
        // for the asynchronous task-completion check.
        if (ClickUtil.isFastDoubleClick(view, 1500L)) {
            return
        }
        // 保存图片
        Log.d(TAG, "Save button clicked")

        // 检查任务完成状态
        val saveTaskId = taskId
        taskManager.isTaskCompleted(
            saveTaskId,
            { isCompleted -> onSavePermissionResult(isCompleted) },
            { exception -> onSaveFailed(exception) }
        )
    }

    /**
     * Only a completed task leads to the storage-permission request, and save runs from its
     * granted callback.
     */
    private fun onSavePermissionResult(isCompleted: Boolean) {
        if (isAdded && context != null) {
            if (isCompleted) {
                // 请求存储权限后继续下一步操作
                val action = getString(R.string.permission_storage_denied)
                FeatureImageActionHelper.requestStorageAction(this, action) { onSaveConfirmed() }
            } else {
                ToastUtils.showMsg(getString(R.string.storage_denied_save))
            }
        }
    }

    private fun onSaveConfirmed() {
        // 权限已授予，执行保存操作
        Log.d(TAG, "执行保存")
        save()
    }

    private fun onSaveFailed(exception: Exception) {
    }

    /**
     * Saves firstBitmap, which is the constructor bitmap until a result replaces it; with none it
     * shows the failure toast.
     */
    private fun save() {
        // 使用firstBitmap作为保存图片
        val bitmap = firstBitmap
        if (bitmap == null) {
            ToastUtils.showMsg(getString(R.string.save_image_failed))
        } else {
            FeatureImageActionHelper.saveBitmapToGallery(_mActivity, bitmap)
        }
    }

    /**
     * Same gating as save: the 1500 ms debounce, the completion check, then the storage permission
     * before share runs.
     */
    private fun onShareClicked(view: View) {
        if (ClickUtil.isFastDoubleClick(view, 1500L)) {
            return
        }
        // 分享图片
        Log.d(TAG, "share button clicked")
        taskManager.isTaskCompleted(
            taskId,
            { isCompleted -> onSharePermissionResult(isCompleted) },
            { exception -> onShareFailed(exception) }
        )

    }

    private fun onSharePermissionResult(isCompleted: Boolean) {
        if (isAdded && context != null) {
            if (isCompleted) {
                // 请求存储权限后继续下一步操作
                val action = getString(R.string.permission_storage_denied)
                FeatureImageActionHelper.requestStorageAction(this, action) { onShareConfirmed() }
            } else {
                ToastUtils.showMsg(getString(R.string.storage_denied_share))
            }
        }
    }

    private fun onShareConfirmed() {
        // 权限已授予，执行分享操作
        Log.d(TAG, "执行分享")
        share()
    }

    private fun onShareFailed(exception: Exception) {
    }

    private fun share() {
        // 使用firstBitmap作为分享图片
        val bitmap = firstBitmap
        // The gallery path is saved once and reused by later shares until the shown result
        // changes. If the save returns an empty path, the next share tries again.
        if (TextUtils.isEmpty(imageSavePath)) {
            if (bitmap == null) {
                return
            }
            imageSavePath = FeatureImageActionHelper.saveBitmapToGallery(_mActivity, bitmap, showSuccessToast = false)
        }

        if (imageSavePath.isEmpty()) {
            // 如果图片保存路径为空，不执行分享操作
            return
        }

        FeatureImageActionHelper.showShareDialog(
            this,
            imageSavePath,
            TAG
        ) { which ->
            onShareTargetSelected(which)
        }
    }

    /**
     * Logs one share-target event for the chosen row id; any other id logs nothing.
     */
    private fun onShareTargetSelected(which: Int) {
        when (which) {
            R.id.rl_facebook -> Utils.event(_mActivity, "ethnic_share_facebook")
            R.id.rl_ins -> Utils.event(_mActivity, "ethnic_share_ins")
            R.id.rl_other -> Utils.event(_mActivity, "ethnic_share_other")
            R.id.rl_twitter -> Utils.event(_mActivity, "ethnic_share_twitter")
        }
    }

    /**
     * 设置监听器
     */
    private fun setListener() {
        // 确保TaskManager已初始化
        if (!::taskManager.isInitialized) {
            // Lets the handlers below call taskManager even if initView returned early.
            taskManager = FirebaseTaskManager()
        }

        // 使用安全调用操作符，防止binding为null导致的空指针异常
        _binding?.saveButton?.setOnClickListener { view: View ->
            onSaveClicked(view)
        }
        // DOWN hides resultImage and oldHdView, UP shows resultImage again while oldHdView stays
        // hidden; returning true keeps the gesture on this view so UP arrives.
        _binding?.touchView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (_binding != null) {
                            binding.resultImage.visibility = View.GONE
                        }
                        if (_binding != null) {
                            binding.oldHdView.visibility = View.GONE
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        if (_binding != null) {
                            binding.resultImage.visibility = View.VISIBLE
                        }
                    }

                    else -> {}
                }
                return true
            }
        })

        _binding?.shareButton?.setOnClickListener { view: View ->
            onShareClicked(view)
        }

        // 设置返回按钮事件
        _binding?.backButton?.visibility = View.VISIBLE
        _binding?.backButton?.setOnClickListener { view: View ->
            onBackClicked(view)
        }

        // 设置刷新按钮事件
        _binding?.refreshButton?.visibility = View.VISIBLE
        _binding?.refreshButton?.setOnClickListener { view: View ->
            onRefreshClicked(view)
        }
    }

    /**
     * Debounced like the other buttons; the feedback dialog is shown first, and the pop to
     * HomeFragment is posted 100 ms later and skipped if the fragment was detached in between.
     */
    private fun onBackClicked(view: View) {
        if (ClickUtil.isFastDoubleClick(view, 1500L)) {
            return
        }
        // 返回home页面
        Utils.event(_mActivity, "old_hd_back")

        // 显示应用反馈弹窗
        showAppFeedbackDialogOnBack()

        // 延迟返回
        Handler().postDelayed({
            popToHomeIfAttached()
        }, 100)
    }

    private fun popToHomeIfAttached() {
        if (isAdded && _mActivity != null) {
            // 返回Home页面
            popTo(HomeFragment::class.java, false)
        }
    }

    /**
     * Starts a new task for the same upload: removes the old id's listener so its late updates are
     * ignored, makes a new taskId, restarts countdown and tip, and creates the task for
     * currentTaskItemId. Without a stored URL it only toasts and leaves the queued text with
     * hidden result views.
     */
    private fun onRefreshClicked(view: View) {
        if (ClickUtil.isFastDoubleClick(view, 1500L)) {
            return
        }
        // 用上次上传的图片URL重新生成task
        Log.d(TAG, "Refresh button clicked")

        // 停止任何可能的监听器
        val refreshTaskId = taskId
        // 移除任务监听器
        taskManager.removeTaskListener(refreshTaskId)

        // 重置界面状态，添加空指针检查
        if (context != null) {
            if (_binding != null) {
                binding.statusText.text = getString(R.string.task_queued)
            }
            if (_binding != null) {
                binding.resultImage.visibility = View.GONE
            }
            if (_binding != null) {
                binding.oldHdView.visibility = View.GONE
            }

            // 生成新的任务ID
            taskId = IdGenerator.randomUuid()

            // 检查是否有上次上传的图片URL
            val previousImageUrl = CommonUtils.getSharedString("previousImageUrl", "")
            // previousImageUrl comes from shared preferences, so it holds the URL written by the
            // most recent createTask call.
            if (!TextUtils.isEmpty(previousImageUrl)) {
                // 如果有上次上传的图片URL，则使用它
                // 显示加载状态，与首次进入状态一致
                showProcessingState()
                val imageUrl = CommonUtils.getSharedString("previousImageUrl", "")
                if (imageUrl != null) {
                    if (imageUrl.isNotEmpty()) {
                        createTask(taskId, imageUrl, currentTaskItemId)
                        // listenToTaskUpdates reuses a watcher that is still running and creates
                        // one if the last task stopped it.
                        listenToTaskUpdates(taskId)
                    } else {
                        ToastUtils.showMsg(R.string.upload_failed)
                    }
                } else {
                    ToastUtils.showMsg(R.string.upload_failed)
                }
            } else {
                // 否则显示错误信息
                ToastUtils.showMsg(R.string.upload_failed)
            }
        }
    }

    /**
     * 显示处理中状态
     */
    private fun showProcessingState() {
        // The timer counts down 30 seconds in 1-second ticks. It is cancelled and replaced on each
        // call, so refresh starts a new one. Cancel calls elsewhere assume showProcessingState has
        // run at least once, because countdownTimer is lateinit.
        if (::countdownTimer.isInitialized) {
            countdownTimer.cancel()
        }
        countdownTimer =
            object : CountDownTimer(30000L, 1000L) {
                // millisUntilFinished / 1000 is whole seconds, so 29400 ms left shows 29.
                override fun onTick(millisUntilFinished: Long) {
                    // 安全地更新UI
                    if (isAdded) {
                        if (_binding != null) {
                            binding.statusText.text = getString(
                                R.string.processing_countdown,
                                millisUntilFinished / 1000
                            )
                        }
                    }
                }

                // After 30 s without a result the text changes to the wait message; the task and
                // its listener keep running.
                override fun onFinish() {
                    // 安全地更新UI
                    if (isAdded) {
                        if (_binding != null) {
                            binding.statusText.text = getString(R.string.processing_wait)
                        }
                    }
                }
            }.start()
        if (_binding != null) {
            binding.statusText.visibility = View.VISIBLE
        }
        // The tip round runs alongside the countdown until a completed, failed or upload-failed
        // outcome hides it.
        scheduleStyleReuseTip()
        if (_binding != null) {
            binding.resultImage.visibility = View.GONE
        }
        if (_binding != null) {
            binding.oldHdView.visibility = View.GONE
        }
    }

    /**
     * 检查是否需要显示banner广告
     */
    private fun checkBanner() {
        // Shows the banner container at the height AdMobManager reports when banners are on;
        // banners off or a height of 0 hides it. onResume calls this again.
        var height = 0

        if (AdMobManager.get().isBanner()) {
            height = AdMobManager.get().getBannerHeight()
        }

        if (height > 0) {
            if (_binding != null) {
                binding.bannerContainer.visibility = View.VISIBLE
            }
            val lp = if (_binding != null) {
                binding.bannerContainer.layoutParams
            } else {
                null
            }
            if (lp != null) {
                lp.height = height
            }
            if (_binding != null) {
                binding.bannerContainer.layoutParams = lp
            }
        } else {
            if (_binding != null) {
                binding.bannerContainer.visibility = View.GONE
            }
        }
    }




    /**
     * 处理EventBus消息
     * 用于更新banner广告显示状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        // what 6 sets the container to the banner height and shows it, 7 hides it, and other
        // values are ignored; ThreadMode.MAIN delivers this on the main thread.
        val eventType = messageEvent.what
        when (eventType) {
            6 -> {
                // 广告加载成功，显示banner容器
                if (_binding != null) {
                    binding.bannerContainer.layoutParams.height = AdMobManager.get().getBannerHeight()
                }
                if (_binding != null) {
                    binding.bannerContainer.visibility = View.VISIBLE
                }
                if (_binding != null) {
                    binding.bannerContainer.requestLayout()
                }

            }

            7 -> {
                // 广告加载失败，隐藏banner容器
                if (_binding != null) {
                    binding.bannerContainer.visibility = View.GONE
                }
                if (_binding != null) {
                    binding.bannerContainer.requestLayout()
                }

            }

            else -> {}
        }
    }

    /**
     * Removes the face-detector listener registered by detectFacePoint.
     */
    override fun onPause() {
        Log.d(TAG, "onPause")
        FirebaseFaceDetector.getInstance().removeDetectorFacePointListener()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // 页面进入前台时重新检查banner广告显示状态
        checkBanner()
    }

    /**
     * 释放资源
     */
    override fun onDestroy() {
        // Undoes init's EventBus registration and stops the timer and the listener for the current
        // taskId; the isInitialized checks cover a fragment whose init returned early.
        super.onDestroy()

        // 注销EventBus
        EventBus.getDefault().unregister(this)

        historyId = ""
        // 安全地取消计时器
        if (::countdownTimer.isInitialized) {
            countdownTimer.cancel()
        }
        // 安全地移除任务监听器
        if (::taskManager.isInitialized) {
            taskManager.removeTaskListener(taskId)
        }
    }

    /**
     * The tip coroutine and watcher stop before _binding is cleared, since hideStyleReuseTip still
     * reads the binding; afterwards every _binding check turns into a no-op.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideStyleReuseTip()
        stopConnectivityWatcher()
        _binding = null
    }

    /**
     * Consumes the back press by returning true and follows the back button's path: feedback
     * dialog, then a pop to HomeFragment 100 ms later if still attached.
     */
    override fun onBackPressedSupport(): Boolean {
        // 返回home页面
        Log.d(TAG, "onBackPressedSupport: 返回按钮被按下")
        Utils.event(_mActivity, "ethnic_back")

        // 调试反馈系统状态
        Log.d(TAG, "onBackPressedSupport: 开始调试信息")
        AppFeedbackDebugHelper.checkFragmentState(this, context)
        AppFeedbackDebugHelper.printFeedbackStatus(requireContext())

        // 显示应用反馈弹窗
        Log.d(TAG, "onBackPressedSupport: 准备显示应用反馈弹窗")
        showAppFeedbackDialogOnBack()
        Log.d(TAG, "onBackPressedSupport: 应用反馈弹窗显示完成")

        // 延迟返回
        Handler().postDelayed({
            popToHomeOnBack()
        }, 100)

        return true
    }

    private fun popToHomeOnBack() {
        if (isAdded && _mActivity != null) {
            Log.d(TAG, "onBackPressedSupport: 延迟返回，准备返回HomeFragment")
            popTo(HomeFragment::class.java, false)
            Log.d(TAG, "onBackPressedSupport: 返回HomeFragment完成")
        }
    }

    /**
     * 在返回时显示应用反馈弹窗。
     */
    private fun showAppFeedbackDialogOnBack() {
        Log.d(TAG, "showAppFeedbackDialogOnBack: 开始显示返回反馈弹窗")
        // Any exception from the feedback manager is caught, so the caller still posts its delayed
        // pop to HomeFragment.
        try {
            Log.d(TAG, "showAppFeedbackDialogOnBack: 调用AppFeedbackManager.showFeedbackDialogOnBack")
            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), getFeedbackScene())
            Log.d(
                TAG,
                "showAppFeedbackDialogOnBack: AppFeedbackManager.showFeedbackDialogOnBack调用完成"
            )
        } catch (e: Exception) {
        }
        Log.d(TAG, "showAppFeedbackDialogOnBack: 方法执行完成")
    }

    /**
     * The feedback scene is christmas only in christmas mode; oldhd and old_to_oldhd both use
     * old_hd.
     */
    private fun getFeedbackScene(): String {
        return if (isChristmasMode()) "christmas" else "old_hd"
    }

    private fun isChristmasMode(): Boolean {
        return getEntryMode() == ENTRY_MODE_CHRISTMAS
    }
}
