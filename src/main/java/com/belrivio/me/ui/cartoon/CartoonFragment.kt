/*
 * Runs the cartoon-style result screen. It uploads the source bitmap, submits a cartoonization
 * task through FirebaseTaskManager, listens for that task's status and shows the downloaded
 * result, while a list lets the user pick other styles. The shared state is taskId,
 * currentTaskItemId and historyId. Once the current task is completed, a style click either
 * restores a result cached under historyId+position, or it sets currentTaskItemId and fires the
 * hidden generate button, which re-submits the previously uploaded image URL as a new task. Status
 * updates drive the status text, a 30-second countdown and a timed tip. Completion stops the
 * countdown, the listener and the connectivity watcher before the image is downloaded and stored.
 * Views live in _binding, which onViewCreated builds and onDestroyView clears, so callbacks reach
 * views only through it. Switching styles requires VIP, a check-in reward or the reward-ad popup.
 */
package com.belrivio.me.ui.cartoon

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
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdCompleteRouterCallback
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.admob.AdMobManager
import com.belrivio.me.model.face.FirebaseFaceDetector
import com.belrivio.me.ui.HomeFragment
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
import com.belrivio.me.weight.CartoonView
import com.belrivio.me.weight.FloatingAdView

import java.util.UUID

import org.greenrobot.eventbus.ThreadMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AnalyticsTracker
import unnamed.AsyncBitmapSaver
import unnamed.CartoonBinding
import unnamed.ErrorLogger2
import unnamed.ErrorUtils
import org.greenrobot.eventbus.EventBus
import com.belrivio.me.event.MessageEvent
import org.greenrobot.eventbus.Subscribe
import unnamed.IdGenerator

/**
 * Takes the source photo (srcBitmap) and the bitmap shown as the result (firstBitmap). firstBitmap
 * is replaced by a mutable copy whenever a new result is displayed, and save and share write that
 * bitmap out.
 */
class CartoonFragment(
    var srcBitmap: Bitmap?,
    var firstBitmap: Bitmap?
): BaseFragment() {

    /**
     * No-argument constructor that leaves both bitmaps null. With a null srcBitmap, initAdapter
     * creates no adapter and the upload in initView is handed null.
     */
    constructor() : this(null, null)

    companion object{
        // Factory that forwards both bitmaps unchanged to the primary constructor.
        fun newInstance(srcBitmap: Bitmap?,bitmap: Bitmap?): CartoonFragment {
            return CartoonFragment(srcBitmap,bitmap)
        }
    }

    /**
     * Holds the looked-up views between onViewCreated and onDestroyView. It is null outside that
     * window, so UI methods and async callbacks read it through ?. or an early return.
     */
    private var _binding: CartoonBinding? = null

    // 用于FireStore的任务管理
    private lateinit var taskManager: FirebaseTaskManager

    // 任务状态监听
    private var taskId = ""

    // 倒计时逻辑
    private lateinit var countdownTimer: CountDownTimer

    /**
     * Prefix of every imageHistory key. It is regenerated in init and cleared in onDestroy. For
     * historyId "abc" and position 3, the key is "abc3".
     */
    private var historyId = ""

    /**
     * Position of the style that the next or pending task belongs to. It starts at 0, so the task
     * created from the first upload is filed under item 0, and showTaskCompleted writes the result
     * to this position.
     */
    private var currentTaskItemId = 0

    /**
     * Maps historyId+position to the file path of a generated result in private storage.
     * proceedWithItemClick uses it to restore a style without creating a new task.
     */
    private val imageHistory: MutableMap<String, String> = mutableMapOf()
    /**
     * Uses the same keys as imageHistory but holds the remote URL of each generated image. It is
     * filled in showTaskCompleted next to the path.
     */
    private val imageHistoryURL: MutableMap<String, String> = mutableMapOf()

    // 记录任务id
    private val taskIds: MutableMap<Int, String> = mutableMapOf()

    /**
     * 检查广告
     */
    private fun checkBanner() {

        // Shows the banner slot only when AdMobManager reports a banner with a positive height.
        // For example, a reported height of 150 sets the container to 150 px and makes it visible.
        // No banner leaves bh at 0 and hides the container.
        _binding?.let { binding ->

            val bannerContainer: View = binding.bannerContainer

            var bh = 0
            if (AdMobManager.get().isBanner()) {
                bh = AdMobManager.get().getBannerHeight()
            }
            if (bh > 0) {

                bannerContainer.visibility = View.VISIBLE

                val layoutParams: ViewGroup.LayoutParams? = bannerContainer.layoutParams

                // layoutParams can be null before the view has parameters; then the height is
                // skipped and only the visibility changes.
                layoutParams?.height = bh

                bannerContainer.layoutParams = layoutParams

            } else {

                bannerContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Setup runs only while the fragment is attached and after onViewCreated has built _binding.
     * Otherwise nothing here happens, including the EventBus registration.
     */
    override fun init() {
        super.init()

        if (isAdded && context != null) {

            _binding?.let { binding ->

                //隐藏生图按钮
                binding.generateButton.visibility = View.GONE

                // historyId must be set before loadImageHistory, because loaded entries are stored
                // under historyId plus their saved integer key.
                historyId = UUID.randomUUID().toString()

                Utils.event(context, "user_view","cartoon_fragment")


                AnalyticsTracker.logEvent("f_result_show", "cartoon", null)

                binding.titleText.setText(getString(R.string.cartoon_title))

                // This registration pairs with the unregister in onDestroy. onMessageEvent then
                // receives banner events on the main thread.
                EventBus.getDefault().register(this)
                // 历史
                loadImageHistory()
                // 初始化
                initView()
                // 初始化banner高度
                checkBanner()
                // 刷新
                binding.floatingAdView.refreshState()
            }
        }
    }

    /**
     * Logs the back event, offers the feedback dialog, then pops straight to HomeFragment.
     * Returning true stops the default back handling.
     */
    override fun onBackPressedSupport(): Boolean {

        Utils.event(_mActivity, "ethnic_back")

        showAppFeedbackDialogOnBack()

        popTo(HomeFragment::class.java, false)

        return true
    }

    /**
     * 显示返回反馈弹窗
     */
    private fun showAppFeedbackDialogOnBack() {

        AnalyticsTracker.logEvent("f_feedback_show", "cartoon", null)

        // Any exception from the dialog, including requireContext failing when detached, is logged
        // and swallowed, so the back navigation still goes ahead.
        try {

            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), "cartoon")
        } catch (e: Exception) {

            ErrorLogger2.logError(e, StringBuilder("CartoonFragment: 显示返回反馈弹窗失败: "))
        }
    }

    /**
     * Reads every entry of the "image_history_cartoon" preferences file. Only entries whose key
     * parses as an Int and whose value is a String are kept. A key "2" holding a path becomes
     * imageHistory[historyId + "2"], and other keys are dropped silently.
     */
    private fun loadImageHistory() {
        val sharedPreferences: SharedPreferences? = context?.getSharedPreferences("image_history_cartoon",
            Context.MODE_PRIVATE
        )
        sharedPreferences?.all?.forEach { (key, value) ->
            val intKey = key.toIntOrNull()
            if (intKey != null && value is String) {
                // historyId + position
                imageHistory[historyId + intKey] = value
            }
        }
    }

    private fun listenToTaskUpdates(taskId: String) {

        // The watcher is created once and reused across retries; stopConnectivityWatcher nulls it,
        // so the next listen creates a fresh one. Its callback pops to HomeFragment and ignores
        // any exception from that pop.
        if (connectivityWatcher==null)
        {
            connectivityWatcher = ConnectivityWatcher(this, "cartoon") {
                try {
                    popTo(HomeFragment::class.java, false)
                } catch (e: Exception) {
                }
            }

            connectivityWatcher?.start()
        }

        // Non-null updates that arrive while the fragment is attached are handed to a coroutine on
        // the main dispatcher in lifecycleScope. Errors show the failed state while attached, and
        // a timeout does nothing.
        taskManager.listenToTaskUpdates(taskId, onUpdate = { task ->

            if (task != null && isAdded) {

                lifecycleScope.launch(Dispatchers.Main, block = CartoonFragmentListenToTaskUpdatesClosure2x1x1(this, task))
            }
        }, onError = {

            if (isAdded) showTaskFailed()

        }, onTimeout = {

        })
    }

    private fun initAdapter()
    {
        // With a null srcBitmap the adapter stays null and the list shows nothing. Otherwise each
        // item click goes through handleItemClick, which checks task completion and subscription
        // first.
        _binding?.let { binding ->

            val recyclerView: RecyclerView = binding.recyclerView

            var adapter: CartoonAdapter? = null

            val gridLayoutManager = GridLayoutManager(context,7)

            srcBitmap?.let { bitmap ->

                adapter = CartoonAdapter(requireContext(),
                    bitmap,

                    onItemClicked = { position ->

                        handleItemClick(position)
                    }
                )
            }


            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = adapter

            recyclerView.layoutManager = LinearLayoutManager(
                context,RecyclerView.HORIZONTAL,false)

            Log.d("CartoonFragment", "RecyclerView adapter attached")
        }
    }

    // 初始化View
    private fun initView() {

        // This guard matters because setBitmap also calls initView, and setBitmap can be invoked
        // whether or not the fragment is attached.
        if (!isAdded || context==null)
            return

        // Each run creates a new FirebaseTaskManager and starts the countdown before anything is
        // uploaded. That way countdownTimer exists by the time the upload-failure path cancels it.
        _binding?.let { binding ->

            //初始化FireStore
            taskManager = FirebaseTaskManager()
            // 倒计时30秒初始化
            showProcessingState()

            // A fresh id for each run. The listener below and the later createTask both use this
            // value, so it has to stay unchanged between them.
            taskId = IdGenerator.randomUuid()

            // The task is created only after the upload returns a URL, using whatever
            // currentTaskItemId holds at that moment. On failure, onInitViewState shows the failed
            // state instead.
            FeatureCloudImageHelper.uploadBitmap(this,srcBitmap,onSuccess = { imageUrl ->

                createTask(taskId, imageUrl, currentTaskItemId)

            },onFailure = {

                // 上传失败时修改UI
                onInitViewState(binding)
            })

            // Listening starts at once, without waiting for the upload or createTask to finish.
            listenToTaskUpdates(taskId)

            // Posting defers setting the preview until the view's message queue runs it, after the
            // current layout pass.
            binding.previewImage.post {

                setPreviewBitmap(binding)
            }

            // 设置 RecyclerView
            initAdapter()
        }

    }
    //设置预览图
    fun setPreviewBitmap(binding: CartoonBinding) {
        binding.previewImage.setImageBitmap(srcBitmap)
    }

    //上传失败时设置View
    private fun onInitViewState(binding: CartoonBinding) {

        // Failed state after an upload error: shows the failed text, stops the tip and the
        // countdown, and hides any result. It relies on showProcessingState having created
        // countdownTimer. The upload-failed toast appears only when there was no source bitmap.
        binding.statusText.text = getString(R.string.task_failed)
        binding.statusText.visibility = View.VISIBLE
        hideStyleReuseTip()
        binding.resultImage.visibility = View.GONE

        countdownTimer.cancel()
        // 显示错误信息
        if (srcBitmap==null)
            ToastUtils.showMsg(R.string.upload_failed)
    }

    // 显示处理中状态并启动30秒倒计时
    private fun showProcessingState() {

        // Starts a 30 s countdown that ticks every second. Each tick shows the whole seconds left,
        // so 29,400 ms left shows 29. When the countdown runs out, the text switches to the
        // waiting message.
        if (!isAdded || context == null) return

        _binding?.let { currentBinding ->

            countdownTimer = object : CountDownTimer(30000L, 1000L) {

                // Ticks can fire after detach or after the view is destroyed, so both isAdded and
                // _binding are checked before the text is written.
                override fun onTick(millisUntilFinished: Long) {

                    if (isAdded) {

                        _binding?.let { binding ->

                            binding.statusText.text = getString(R.string.processing_countdown, millisUntilFinished / 1000L)
                        }
                    }
                }

                override fun onFinish() {

                    if (isAdded) {

                        _binding?.let { binding ->

                            binding.statusText.text = getString(R.string.processing_wait)
                        }
                    }
                }
            }.start()

            // The result image stays hidden until a COMPLETED update downloads one.
            currentBinding.statusText.visibility = View.VISIBLE

            // The tip job waits 2 s on its own; any earlier tip job is cancelled inside
            // scheduleStyleReuseTip.
            scheduleStyleReuseTip()

            currentBinding.resultImage.visibility = View.GONE
        }
    }

    // 处理列表项点击
    private fun handleItemClick(position: Int) {

        // 检查当前任务是否已完成
        taskManager.isTaskCompleted(taskId, onResult = { result ->

            if (isAdded && context != null) {

                // Switching style is allowed only once the current task is completed. Completed
                // plus VIP or a check-in reward goes straight to proceedWithItemClick; completed
                // without either opens the reward-ad popup.
                if (result)
                {
                    if (isUserSubscribed()) {
                        // 显示所有内容

                        proceedWithItemClick(position)

                    } else {
                        // 显示订阅对话框

                        showSubscriptionPopup(position)
                    }

                }else{

                    ToastUtils.showMsg(getString(R.string.permission_denied_feature))

                }
            }
        }, onFailure = { error ->

            error.message
        })
    }


    private fun showSubscriptionPopup(position: Int)
    {
        _binding?.let { binding ->

            val adapter = binding.recyclerView.adapter

            // The popup is shown only when the list has a CartoonAdapter. onComplete proceeds
            // unconditionally, while onNext proceeds only if isUserSubscribed now returns true.
            if (adapter is CartoonAdapter)
            {
                AdRouter.getInstance().showAwardPopupwindowHideButtonADAdComplete(
                    requireActivity(),"cartoon",object: AdCompleteRouterCallback
                    {
                        override fun onShowAD() {

                        }

                        override fun onComplete() {

                            proceedWithItemClick(position)
                        }

                        override fun onNext() {

                            if (isUserSubscribed()) {

                                proceedWithItemClick(position)
                            }
                        }

                    })
            }
        }
    }

    /**
     * 检查用户是否已订阅
     * 考虑签到奖励的卡通风格功能权限
     */
    private fun isUserSubscribed(): Boolean {
        // 如果已移除广告，直接返回true（VIP用户）
        if (AdMobManager.get().isRemoveAdMob) {
            Log.d("CartoonFragment", "用户是VIP，直接允许使用")
            return true
        }

        // 检查是否标记为VIP
        val isVip = CommonUtils.getSharedBoolean("is_vip", false)
        if (isVip) {
            Log.d("CartoonFragment", "用户是VIP，直接允许使用")
            return true
        }

        // 检查是否有签到奖励的卡通风格功能权限
        if (CheckinRewardManager.hasCheckinReward(CheckinRewardManager.FeatureType.CARTOON_STYLE)) {
            Log.d("CartoonFragment", "用户有签到奖励的卡通风格功能权限")
            return true
        }

        // Reached only when none of the three checks passed, in order: the remove-ads flag, the
        // stored is_vip flag (false when absent), and an active CARTOON_STYLE check-in reward. The
        // first check that passes returns true.
        Log.d("CartoonFragment", "用户不是VIP且没有签到奖励权限")
        return false
    }

    // 根据当前订阅状态处理列表项点击
    private fun proceedWithItemClick(position: Int) {

        _binding?.let { binding ->

            val adapter = binding.recyclerView.adapter
            // Goes on only when the list has a CartoonAdapter. The check-in toast is shown to any
            // user without the remove-ads flag who holds the reward, including users also flagged
            // is_vip.
            if (adapter is CartoonAdapter) {
                // 如果有签到奖励，显示提示
                if (!AdMobManager.get().isRemoveAdMob &&
                    CheckinRewardManager.hasCheckinReward(CheckinRewardManager.FeatureType.CARTOON_STYLE)) {
                    Toast.makeText(context, getString(R.string.checkin_reward_cartoon_tip), Toast.LENGTH_SHORT).show()
                }

                // 检查是否已有该位置的图片
                if (!imageHistory.containsKey(historyId+position)) {

                    // No cached result, so the target style is recorded first. performClick then
                    // runs the generate button's listener from setListener even though init hid
                    // the button, and that listener starts a new task from the previously uploaded
                    // image.
                    currentTaskItemId = position

                    binding.generateButton.performClick()

                } else {
                    // 从历史记录中恢复该图片
                    val imagePath = imageHistory[historyId+position]

                    imagePath?.let {

                        // decodeFile returns null for a missing or unreadable file. In that case
                        // nothing changes on screen and no new task is started.
                        val hb = BitmapFactory.decodeFile(it)
                        // 位图可用
                        hb?.let { b ->

                            // 处理位图
                            val config = b.config ?: Bitmap.Config.ARGB_8888

                            // A mutable copy in the bitmap's own config (ARGB_8888 if none is
                            // reported) becomes firstBitmap. Clearing imageSavePath makes the next
                            // share save this result to the gallery afresh.
                            firstBitmap  = b.copy(config,true)
                            imageSavePath = ""

                            binding.resultImage.setImageBitmap(b)

                            adapter.setSelectedPosition(position)
                        }
                    }
                }
            }
        }
    }

    // 更新 UI 状态
    internal fun updateTaskStatus(task: Task) {

        // Updates are ignored once the fragment is detached. UPLOADED and any other unlisted
        // status only log. VIOLATION reuses the failed state with the content-violation message.
        if (isAdded && context!=null) {

            when (task.taskStatus) {

                TaskStatus.PENDING -> showTaskPending()

                TaskStatus.PROGRESS -> showTaskProcessing()

                TaskStatus.COMPLETED -> showTaskCompleted(task)

                TaskStatus.FAILED -> showTaskFailed()

                TaskStatus.VIOLATION -> showTaskFailed(getString(R.string.content_violation))

                else -> {
                    Log.d("CartoonFragment", "Unknown task status: ${task.taskStatus}")

                }
            }
        }
    }

    /**
     * Shows the queued message and hides any result. Unlike the failed and completed paths, it
     * leaves the countdown, the tip and the listener running.
     */
    private fun showTaskPending() {

        Log.d("CartoonFragment", "TaskStatus.PENDING 待定")

        _binding?.let { binding ->

            val statusText: TextView = binding.statusText

            statusText.text = getString(R.string.task_queued)
            statusText.visibility = View.VISIBLE

            binding.resultImage.visibility = View.GONE
        }
    }

    private fun showTaskCompleted(task: Task) {

        Log.d("CartoonFragment", "TaskStatus.COMPLETED 完成")

        AnalyticsTracker.logEvent("f_gen_complete", "cartoon", null)

        // A completed task without an image URL only stops the tip. The countdown, the listener
        // and the watcher all stay active.
        if (task.generatedImageUrl.isEmpty()) {
            hideStyleReuseTip()
            return
        }

        Log.d("CartoonFragment", "图片更新了")

        // Once the URL is present, teardown happens before the download: the countdown stops, this
        // taskId's listener is removed and the watcher is released.
        val currentBinding = _binding ?: return

        currentBinding.statusText.visibility = View.GONE

        hideStyleReuseTip()

        countdownTimer.cancel() // 取消倒计时
        taskManager.removeTaskListener(taskId)

        stopConnectivityWatcher()

        // 下载生成的完成后的图片
        FeatureCloudImageHelper.downloadBitmap(
            this,
            task.generatedImageUrl,
            onSuccess = { bitmap ->

                _binding?.let { binding ->

                    // 任务已完成
                    val resultImage = binding.resultImage

                    // If the view was destroyed before the download returns, this whole block is
                    // skipped, so nothing is shown, saved or recorded in history.
                    resultImage.visibility = View.VISIBLE

                    // 加载生成的图片
                    resultImage.setImageBitmap(bitmap)

                    val config = bitmap.config ?: Bitmap.Config.ARGB_8888

                    // firstBitmap becomes a mutable copy for save and share. imageSavePath is
                    // reset so that share writes this new result rather than reusing an older
                    // gallery path.
                    firstBitmap = bitmap.copy(config,true)
                    imageSavePath = ""

                    // 保存生成的图片
                    context?.let {

                        // Hands the downloaded bitmap to AsyncBitmapSaver with the "cartoon" tag,
                        // but only while a context is still available.
                        AsyncBitmapSaver.save(it,bitmap, "cartoon")
                    }


                    val cb = firstBitmap

                    // The thumbnail at currentTaskItemId is replaced and selected, so
                    // currentTaskItemId must still be the position this task was created for.
                    val adapter = binding.recyclerView.adapter

                    // 更新 RecyclerView 中的图片
                    if (cb != null && adapter is CartoonAdapter) {

                        // 更新
                        adapter.updateImage(currentTaskItemId, cb)

                        // 选中
                        adapter.setSelectedPosition(currentTaskItemId)


                        val cartoonView: CartoonView = binding.cartoonView

                        // The face scale factors from CartoonView size the bitmap; a 512×512
                        // result with scales 0.5 and 0.75 gives 256×384. If either product
                        // truncates to 0, the transform is skipped, because createScaledBitmap
                        // rejects sizes of zero.
                        val w = (cb.width * cartoonView.mFaceScaleX).toInt()
                        val h = (cb.height * cartoonView.mFaceScaleY).toInt()

                        if (w * h != 0) {

                            val matrix = Matrix()

                            val tb = Bitmap.createScaledBitmap(
                                cb,
                                w,
                                h,
                                true
                            )

                            // The rotation by mDegrees turns about the scaled bitmap's centre.
                            // createBitmap with a matrix can return its source unchanged, which is
                            // why tb is recycled only when a distinct bitmap came back.
                            matrix.postRotate(
                                cartoonView.mDegrees.toFloat(),
                                tb.width / 2f,
                                tb.height / 2f
                            )


                            val rotated = Bitmap.createBitmap(
                                tb,
                                0,
                                0,
                                tb.width,
                                tb.height,
                                matrix,
                                false
                            )

                            // 回收中间位图
                            if (rotated.equals(tb).not()) {

                                tb.recycle()
                            }
                        }
                    }

                    val status = UserViewStatus.YES

                    // The viewed status is set on the local Task and written back through
                    // taskManager for the current taskId.
                    task.userViewStatus = status

                    taskManager.updateTaskUserViewStatus(taskId, status)

                    // A private copy is written, and its path is recorded under
                    // historyId+currentTaskItemId with the URL next to it. saveImageHistory then
                    // persists the path map, and a later reselection of this style decodes this
                    // file instead of creating a task.
                    val imagePath =
                        BitmapUtils2.saveBitmapToPrivateStorage(_mActivity,
                            bitmap
                        )

                    imageHistory[historyId+currentTaskItemId] = imagePath

                    imageHistoryURL[historyId+currentTaskItemId] = task.generatedImageUrl

                    saveImageHistory()
                }
            }
        )
    }

    /**
     * The default message is resolved at call time, so callers without a message get the generic
     * failed text. This stops the countdown and the watcher but leaves the task listener
     * registered. It relies on countdownTimer already existing.
     */
    private fun showTaskFailed(message: String = getString(R.string.task_failed)) {

        Log.d("CartoonFragment", "TaskStatus.FAILED 失败")

        val binding = _binding ?: return

        val statusText: TextView = binding.statusText

        statusText.text = message
        statusText.visibility = View.VISIBLE

        hideStyleReuseTip()

        binding.resultImage.visibility = View.GONE

        countdownTimer.cancel() // 取消倒计时

        stopConnectivityWatcher()
    }

    /**
     * Non-null only from the first listenToTaskUpdates until the next stop. listenToTaskUpdates
     * creates a watcher only while this field is null.
     */
    private var connectivityWatcher: ConnectivityWatcher? = null

    private fun stopConnectivityWatcher() {

        try {
            // Any error from stop is swallowed, so the reset below is always reached during
            // teardown in onDestroyView and in the failure and completion paths.
            connectivityWatcher?.stop()

        } catch (t: Throwable) {
        }

        connectivityWatcher = null
    }

    /**
     * 分享图片，并跟踪分享渠道
     */
    private fun share() {
        // Share is reached only through the share button, after the task has completed and the
        // storage action has been granted.
        if (!isAdded || context == null) return

        // The gallery copy is saved once and its path is reused for later shares until the shown
        // result changes. If there is no bitmap, nothing is shared.
        if (TextUtils.isEmpty(imageSavePath)) {
            firstBitmap?.let { bitmap ->
                // 使用辅助类保存图片
                imageSavePath = FeatureImageActionHelper.saveBitmapToGallery(
                    _mActivity,
                    bitmap,
                    showSuccessToast = false
                )
            } ?: return
        }

        // Saving can yield an empty path, and then no share dialog opens.
        if (imageSavePath.isEmpty()) return

        // 使用辅助类显示分享对话框
        FeatureImageActionHelper.showShareDialog(
            fragment = this,
            imagePath = imageSavePath,
            logTag = "CartoonFragment",
            onShareClick = { targetViewId ->
                // 跟踪不同社交媒体的分享
                when (targetViewId) {

                    // Each known share target logs its own event; any other view id logs nothing.
                    R.id.rl_facebook->{

                        Utils.event(_mActivity,"ethnic_share_facebook")
                    }
                    R.id.rl_ins->{

                        Utils.event(_mActivity,"ethnic_share_ins")

                    }
                    R.id.rl_twitter->{

                        Utils.event(_mActivity,"ethnic_share_twitter")

                    }
                    R.id.rl_other->{

                        Utils.event(_mActivity,"ethnic_share_other")

                    }
                }

            }
        )
    }

    // 存储保存的图片路径，用于分享功能
    private var imageSavePath = ""

    /**
     * 保存方法
     */
    private fun save() {
        // Saves firstBitmap with the helper's default success toast. If there is no result bitmap
        // yet, the save-failed toast is shown instead.
        if (!isAdded || context == null) return

        // 使用辅助类保存图片
        firstBitmap?.let { bitmap ->

            FeatureImageActionHelper.saveBitmapToGallery(
                _mActivity,
                bitmap
            )

        } ?: ToastUtils.showMsg(getString(R.string.save_image_failed))
    }

    private fun showTaskProcessing() {

        Log.d("CartoonFragment", "TaskStatus.PROGRESS 进行中")

        _binding?.let { binding ->

            val statusText: TextView = binding.statusText

            statusText.text = getString(R.string.task_running)
            statusText.visibility = View.VISIBLE

            binding.resultImage.visibility = View.GONE
        }
    }

    /**
     * Banner events are handled only while the view exists. A what of 6 sizes the container to the
     * current banner height and shows it, 7 hides it, and any other value is ignored.
     * requestLayout applies the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {

        _binding?.let { binding ->

            val bannerContainer: View = binding.bannerContainer

            when (messageEvent.what) {

                //广告加载成功
                6 -> {

                    bannerContainer.layoutParams.height = AdMobManager.get().getBannerHeight()

                    bannerContainer.visibility = View.VISIBLE

                    bannerContainer.requestLayout()

                }
                //广告加载失败
                7 -> {

                    bannerContainer.visibility = View.GONE

                    bannerContainer.requestLayout()
                }

            }

        }
    }

    /**
     * Builds a CARTOONIZATION task in UPLOADED state for the uploaded image URL and item. The task
     * is marked unseen, stamped with the current time and the SIM country, and then submitted.
     */
    private fun createTask(taskId: String, userImageUrl: String, itemId: Int) {

        try {

            val userID = CommonUtils.getSharedString("user_id","")!!
            val countryCode = CommonUtils.getSimCountry()

            val task = Task(
                taskId, 0, itemId, userImageUrl, "",
                taskStatus = TaskStatus.UPLOADED, userViewStatus = UserViewStatus.NO, userId = userID,
                timestamp = System.currentTimeMillis(), other = "", taskName = TaskName.CARTOONIZATION,
                version = 1, denoisingStrength = 0.5f, server = "MY_SD", opJson = "", remark = "",
                country = countryCode, source = "old me", app_versionName = "1.12.26", app_versionCode = 369
            )

            taskManager.addTask(task, onSuccess = {

                AnalyticsTracker.logEvent("f_gen_start", "cartoon", null)

                Log.d("CartoonFragment", "Task added successfully")
            }, onFailure = { e ->

                Log.d("CartoonFragment", "Failed to add task: ${e.message}")

            })

            // The image URL is stored right after submission starts, without waiting for the
            // result. The generate button later reuses it to create new tasks without uploading
            // again.
            CommonUtils.setSharedString("previousImageUrl",task.userImageUrl)

        }catch (e : Exception)
        {
            e.message
        }
    }

    /**
     * Writes every imageHistory entry into the same preferences file, with historyId prepended to
     * each map key. apply() writes asynchronously. With a null context, nothing is saved.
     */
    private fun saveImageHistory() {

        val sharedPreferences: SharedPreferences? = context?.getSharedPreferences(
            "image_history_cartoon",
            Context.MODE_PRIVATE
        )

        val editor: SharedPreferences.Editor? = sharedPreferences?.edit()

        imageHistory.forEach { (position, url) ->

            editor?.putString(historyId+position, url)
        }

        editor?.apply()
    }

    override fun getLayoutId(): Int {

        return R.layout.fragment_cartoon
    }


    /**
     * After the enter animation, the reward popup is shown; its onNext leaves for HomeFragment,
     * while onComplete and onShowAD do nothing. Button listeners are attached only here, so the
     * buttons do nothing until the animation ends.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)

        AdRouter.getInstance().showAwardPopupwindowAdComplete(_mActivity,"cartoon",object: AdCompleteRouterCallback

        {
            override fun onShowAD() {

            }

            override fun onComplete() {


            }

            override fun onNext() {

                popTo(HomeFragment::class.java, false)
            }

        })

        setListener()
    }

    private fun setListener() {

        // setListener can run before initView has assigned taskManager, so one is created here and
        // the click handlers never read an unassigned lateinit. A later initView replaces it with
        // a new instance.
        if (!::taskManager.isInitialized)
            taskManager = FirebaseTaskManager()

        _binding?.let { binding ->

            val shareButton: ImageView = binding.shareButton

            val saveButton: ImageView = binding.saveButton

            binding.backButton.setOnClickListener { v ->

                // 防止快速点击
                if (!ClickUtil.isFastDoubleClick(v, 1500L)) {
                    // The feedback dialog comes first; then the pop is delayed 100 ms and
                    // re-checks attachment, since the fragment may be gone by then. Clicks that
                    // ClickUtil flags as a fast repeat within 1500 ms are ignored.
                    showAppFeedbackDialogOnBack()

                    // 延迟执行返回操作
                    Handler().postDelayed({
                        if (isAdded && _mActivity != null) {
                            popTo(HomeFragment::class.java, false)
                        }
                    }, 100)

                }
            }

            shareButton.visibility = View.VISIBLE

            (binding.touchArea as View).setOnTouchListener(CartoonFragmentHoldToHideResultTouchListener(binding))

            binding.generateButton.setOnClickListener { v ->

                if (!ClickUtil.isFastDoubleClick(v, 1500L)) {

                    Log.d("CartoonFragment", "Refresh button clicked")

                    // The listener is removed while taskId still names the old task; afterwards a
                    // fresh UUID identifies the new one.
                    taskManager.removeTaskListener(taskId)

                    if (context != null) {

                        binding.statusText.text = getString(R.string.task_queued)

                        binding.resultImage.visibility = View.GONE

                        taskId = UUID.randomUUID().toString()

                        // A new task needs the URL saved by createTask. Without it, a toast says
                        // there is nothing to refresh, and neither the countdown nor a listener
                        // starts. The task uses currentTaskItemId, which proceedWithItemClick sets
                        // just before clicking.
                        if (!TextUtils.isEmpty(CommonUtils.getSharedString("previousImageUrl",""))) {

                            // 生图
                            showProcessingState()

                            CommonUtils.getSharedString("previousImageUrl","")?.let {

                                if (it.isNotEmpty()) {
                                    createTask(taskId, it, currentTaskItemId)

                                    listenToTaskUpdates(taskId)
                                } else
                                    ToastUtils.showMsg("No previous image to use for refresh")

                            }?: run{

                                ToastUtils.showMsg("No previous image to use for refresh")
                            }
                        } else {

                            // 如果当前imageUrl为空，不允许刷新
                            ToastUtils.showMsg("No previous image to use for refresh")
                        }

                    }
                }
            }

            saveButton.visibility = View.VISIBLE
            saveButton.setOnClickListener { v->

                if (!ClickUtil.isFastDoubleClick(v, 1500)) {

                    AnalyticsTracker.logEvent("f_save_click", "cartoon", null)

                    // 跟踪保存按钮点击
                    Log.d("CartoonFragment", "Save button clicked")

                    // 只有任务完成后才允许下载
                    taskManager.isTaskCompleted(taskId, onResult = { result ->
                        if (isAdded && context != null) {

                            // Saving is allowed only when the current task is completed. The
                            // storage helper then runs save() through its action callback;
                            // otherwise a toast explains the refusal.
                            if (result) {

                                val content = getString(R.string.permission_storage_denied)

                                FeatureImageActionHelper.requestStorageAction(this, content, action = {

                                    Log.d("CartoonFragment", "执行保存")
                                    // 执行保存
                                    save()

                                })

                            } else {

                                ToastUtils.showMsg(getString(R.string.storage_denied_save))
                            }
                        }
                    }, onFailure = { e ->

                        e.message

                    })
                }
            }

            // 设置分享按钮
            shareButton.setOnClickListener { v ->

                if (!ClickUtil.isFastDoubleClick(v, 1500L)) {

                    AnalyticsTracker.logEvent("f_share_click", "cartoon", null)
                    // 跟踪分享按钮点击
                    Log.d("CartoonFragment", "share button clicked")
                    // 只有任务完成后才允许分享
                    taskManager.isTaskCompleted(taskId, onResult = { result ->
                        if (isAdded && context != null) {

                            // Same gate as save: a completed current task, then the storage helper
                            // runs share(); otherwise the share-denied toast is shown.
                            if (result) {

                                val content = getString(R.string.permission_storage_denied)

                                // 使用辅助类请求存储权限
                                FeatureImageActionHelper.requestStorageAction(
                                    this,
                                    content,
                                    action = {
                                        // 权限获取成功，执行分享操作
                                        Log.d("CartoonFragment", "执行分享")
                                        share()
                                    }
                                )

                            } else {
                                ToastUtils.showMsg(getString(R.string.storage_denied_share))
                            }
                        }
                    }, onFailure = { e ->
                        e.message
                    })
                }
            }
        }
    }

    override fun initPresenter() {

    }

    /**
     * Replaces both bitmaps and reruns initView, which creates a new task manager, taskId, upload
     * and listener for the new source.
     */
    fun setBitmap(bitmap: Bitmap, srcBitmap: Bitmap?) {

        this.firstBitmap = bitmap

        this.srcBitmap = srcBitmap

        // 初始化View
        initView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every view is looked up, and a missing id fails at once through ErrorUtils.fail with the
        // resource name. The casts below throw ClassCastException if a view has a different type.
        // toolbar and custom are only checked for presence and are not stored.
        val source = view.findViewById<View>(R.id.arrow)
        if (source == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.arrow)}".toString())
        }
        val floatingAdView: FloatingAdView = source as FloatingAdView

        val resultImage = view.findViewById<View>(R.id.resultImage)
        if (resultImage == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.resultImage)}".toString())
        }
        val recyclerView = view.findViewById<View>(R.id.recyclerView)
        if (recyclerView == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.recyclerView)}".toString())
        }
        val generateButton = view.findViewById<View>(R.id.generateButton)
        if (generateButton == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.generateButton)}".toString())
        }
        val touchArea = view.findViewById<View>(R.id.touchArea)
        if (touchArea == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.touchArea)}".toString())
        }
        val previewImage = view.findViewById<View>(R.id.previewImage)
        if (previewImage == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.previewImage)}".toString())
        }
        val backButton = view.findViewById<View>(R.id.backButton)
        if (backButton == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.backButton)}".toString())
        }
        val saveButton = view.findViewById<View>(R.id.saveButton)
        if (saveButton == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.saveButton)}".toString())
        }
        val shareButton = view.findViewById<View>(R.id.shareButton)
        if (shareButton == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.shareButton)}".toString())
        }
        val customPageSize = view.findViewById<LinearLayout>(R.id.custom)
        if (customPageSize == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.custom)}".toString())
        }
        val cartoonView = view.findViewById<View>(R.id.cartoonView)
        if (cartoonView == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.cartoonView)}".toString())
        }
        val bannerContainer = view.findViewById<View>(R.id.banner_container)
        if (bannerContainer == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.banner_container)}".toString())
        }
        view.findViewById<LinearLayout>(R.id.toolbar) ?: throw ErrorUtils.fail("Missing r" +
                "equired view with ID: ${view.resources.getResourceName(R.id.toolbar)}".toString()
        )
        val statusText = view.findViewById<View>(R.id.statusText)
        if (statusText == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.statusText)}".toString())
        }
        val styleTipText = view.findViewById<View>(R.id.style_tip_text)
        if (styleTipText == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.style_tip_text)}".toString())
        }
        val titleText = view.findViewById<View>(R.id.titleText)
        if (titleText == null) {
            throw ErrorUtils.fail("Missing required view with ID: ${view.resources.getResourceName(R.id.titleText)}".toString())
        }
        // _binding is assigned here, and init, initView and setListener need it before they can do
        // anything.
        this._binding = CartoonBinding(
            floatingAdView,
            resultImage as AppCompatImageView,
            recyclerView as RecyclerView,
            generateButton as AppCompatImageView,
            touchArea as AppCompatImageView,
            previewImage as AppCompatImageView,
            backButton as ImageView,
            saveButton as ImageView,
            shareButton as ImageView,
            cartoonView as CartoonView,
            bannerContainer,
            statusText as TextView,
            styleTipText as TextView,
            titleText as TextView
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)

        // The session prefix is cleared. The timer and the task listener are stopped only if their
        // lateinit fields were ever assigned, since onDestroy can run without initView having
        // executed.
        historyId = ""

        if (::countdownTimer.isInitialized)
            countdownTimer.cancel()

        if (::taskManager.isInitialized)
            taskManager.removeTaskListener(taskId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // View teardown: the tip is hidden and its job cancelled, the watcher is stopped, and
        // _binding is cleared. After that, pending callbacks find no views and skip their UI work.
        hideStyleReuseTip()
        stopConnectivityWatcher()
        _binding = null
    }

    override fun onPause() {

        Log.d("CartoonFragment", "onPause")

        // Drops the face-point listener from the shared detector each time the fragment pauses.
        FirebaseFaceDetector.getInstance()

            .removeDetectorFacePointListener()

        super.onPause()
    }

    private var styleTipJob: Job? = null
    /**
     * Set by scheduleStyleReuseTip and cleared by hideStyleReuseTip. The tip coroutine checks it
     * before each tip.
     */
    private var styleTipEnabled = false

    /**
     * Timeline: a 2000 ms wait, then the first tip fades in over 180 ms and stays for 3000 ms. It
     * fades out, and after 180 ms the second tip fades in for 3000 ms. The round is then counted,
     * and the tip fades out over 260 ms and is set GONE, about 8.4 s in all.
     */
    private fun scheduleStyleReuseTip() {
        styleTipJob?.cancel()
        val binding = _binding ?: return
        val tip = binding.styleTipText
        styleTipEnabled = true
        tip.clearAnimation()
        tip.alpha = 0f
        tip.visibility = View.GONE

        // Launched in the view lifecycle scope, so destroying the view cancels it.
        // StyleReuseTipLimiter is consulted only before the first tip. markRoundCompleted is
        // reached only if both tips ran, because hideStyleReuseTip cancels the job otherwise.
        styleTipJob = viewLifecycleOwner.lifecycleScope.launch {
            // 第一条提示
            delay(2000)
            if (!styleTipEnabled || !StyleReuseTipLimiter.canShowNextRound()) return@launch
            val firstTipBinding = _binding ?: return@launch
            firstTipBinding.styleTipText.let {
                it.text = getString(R.string.style_reuse_tip)
                it.visibility = View.VISIBLE
                it.animate().alpha(1f).setDuration(180).start()
            }
            delay(3000)
            firstTipBinding.styleTipText.animate().alpha(0f).setDuration(180).start()
            delay(180)
            // 第二条提示
            if (!styleTipEnabled) return@launch
            val secondTipBinding = _binding ?: return@launch
            secondTipBinding.styleTipText.let {
                it.text = getString(R.string.style_reuse_tip_2)
                it.visibility = View.VISIBLE
                it.animate().alpha(1f).setDuration(180).start()
            }
            delay(3000)

            // 提示轮次完成：仅在整轮展示完成后记一次
            StyleReuseTipLimiter.markRoundCompleted()

            // 淡出
            secondTipBinding.styleTipText.animate().alpha(0f).setDuration(260)
                .withEndAction { hideStyleTipText() }
                .start()
        }
    }

    private fun hideStyleTipText() { _binding?.styleTipText?.visibility = View.GONE }

    /**
     * Stops the tip at once: the flag goes off, the job is cancelled, any running fade is
     * cancelled and the text is hidden at zero alpha. Called from the failure and completion
     * paths, onInitViewState and onDestroyView.
     */
    private fun hideStyleReuseTip() {
        styleTipEnabled = false
        styleTipJob?.cancel()
        styleTipJob = null
        _binding?.styleTipText?.let {
            it.clearAnimation()
            it.animate().cancel()
            it.alpha = 0f
            it.visibility = View.GONE
        }
    }
}
