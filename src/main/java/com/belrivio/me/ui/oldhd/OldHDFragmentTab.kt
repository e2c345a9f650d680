/*
 * Shows a source photo, uploads it, registers an HD aging task for the returned URL and waits for
 * the generated image, with a status line and a 30-second countdown while it waits. onViewCreated
 * builds the binding, and init wires the listeners before calling initView, which uploads
 * srcBitmap, creates the task through a fresh FirebaseTaskManager and starts listening for updates
 * under a new taskId. updateTaskStatus maps each status to the status line, or downloads the
 * generated image into ivResult and firstBitmap. taskId, taskManager, countdownTimer and
 * connectivityWatcher are shared by the upload, refresh and completion paths, and each new task
 * first removes the listener of the previous id. Save and share write out firstBitmap.
 */
package com.belrivio.me.ui.oldhd

import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope

import com.google.android.material.tabs.TabLayout
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.AppFeedbackManager
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.ConnectivityWatcher
import com.belrivio.me.util.FeatureCloudImageHelper
import com.belrivio.me.util.FeatureImageActionHelper
import com.belrivio.me.util.FirebaseTaskManager
import com.belrivio.me.util.Task
import com.belrivio.me.util.TaskName
import com.belrivio.me.util.TaskStatus
import com.belrivio.me.util.ToastUtils
import com.belrivio.me.util.UserViewStatus
import com.belrivio.me.util.Utils

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AnalyticsTracker
import unnamed.ErrorLogger2
import unnamed.ErrorUtils
import unnamed.HoroscopeDetailsListBinding
import unnamed.IdGenerator
import unnamed.OldhdFragmentTabBinding
import unnamed.ViewFinder

/**
 * srcBitmap is the photo that is uploaded and shown in ivSource. firstBitmap is what save and
 * share write out, and it is replaced by a mutable copy of the downloaded result once a task
 * completes.
 */
class OldHDFragmentTab(
    var srcBitmap: Bitmap? = null, var firstBitmap: Bitmap? = null
) : BaseFragment() {

    companion object {
        /**
         * Hands the bitmaps straight to the constructor; nothing is placed in fragment arguments.
         */
        fun newInstance(
            srcBitmap: Bitmap?, bitmap: Bitmap?
        ): OldHDFragmentTab {
            return OldHDFragmentTab(srcBitmap, bitmap)
        }
    }

    /**
     * Null until onViewCreated builds it and again after onDestroyView, so UI methods either check
     * it or go through getBinding, which throws when it is null.
     */
    private var binding: OldhdFragmentTabBinding? = null
    /**
     * Empty until initView generates an id; initView and refresh both replace it, and listener
     * removal, task creation and view-status updates all read its current value.
     */
    private var taskId: String = ""
    /**
     * Caches the gallery path from the first share, so later shares reuse that file instead of
     * saving again.
     */
    private var imageSavePath: String = ""
    /**
     * At most one watcher exists, because listenToTaskUpdates creates one only while this is null
     * and stopConnectivityWatcher clears it.
     */
    private var connectivityWatcher: ConnectivityWatcher? = null
    /**
     * First assigned in initView, which replaces it on every call.
     */
    private lateinit var taskManager: FirebaseTaskManager
    /**
     * Assigned only by startCountdownTimer, which runs inside a coroutine launched by
     * showProcessingState.
     */
    private lateinit var countdownTimer: CountDownTimer


    override fun getLayoutId(): Int = R.layout.fragment_oldhd_tab

    override fun initPresenter() {
    }

    /**
     * The guard means nothing happens until onViewCreated has built the binding. binding.title
     * holds the R.id.iv_refresh view, so the refresh control is hidden here even though
     * setListener gives it a click handler.
     */
    override fun init() {
        super.init()
        if (!isAdded || context == null || binding == null) {
            return
        }
        binding!!.title.visibility = View.GONE
        Utils.event(context, "user_view", "oldhd_fragment")
        (binding!!.topBarLayout.fourth as TextView).text = getString(R.string.fea_item23)
        setListener()
        initView()
    }

    /**
     * Returning true consumes the back press. The pop to HomeFragment is delayed by 100 ms and
     * skipped if the fragment was detached in the meantime.
     */
    override fun onBackPressedSupport(): Boolean {
        Utils.event(_mActivity, "ethnic_back")
        // 显示返回反馈弹窗
        showAppFeedbackDialogOnBack()
        Handler().postDelayed({
            if (isAdded && _mActivity != null) {
                popTo(HomeFragment::class.java, false)
            }
        }, 100)
        return true
    }

    /**
     * Stops the timer ticking and removes the task listener so neither calls back into a destroyed
     * fragment; the isInitialized checks cover a fragment where initView never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::countdownTimer.isInitialized) {
            countdownTimer.cancel()
        }
        if (::taskManager.isInitialized) {
            taskManager.removeTaskListener(taskId)
        }
    }

    /**
     * The watcher is stopped before the binding is dropped, because its callback navigates and the
     * fragment itself may outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopConnectivityWatcher()
        binding = null
    }

    /**
     * id is set before each lookup, so when the chain breaks the failure message names the first
     * missing view. bt_primary, bt_secondary and ll_tabs are only checked for presence and are not
     * kept in the binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 逐个查找布局中的必需视图，缺少时报出对应的资源名
        var id = R.id.bt_primary
        if ((ViewFinder.findChildViewById(R.id.bt_primary, view) as Button?) != null) {
            id = R.id.bt_secondary
            if ((ViewFinder.findChildViewById(R.id.bt_secondary, view) as Button?) != null) {
                id = R.id.ivImage
                val ivResult = ViewFinder.findChildViewById(R.id.ivImage, view) as AppCompatImageView?
                if (ivResult != null) {
                    id = R.id.iv_refresh
                    val title = ViewFinder.findChildViewById(R.id.iv_refresh, view) as AppCompatImageView?
                    if (title != null) {
                        id = R.id.iv_compare
                        val saveCard = ViewFinder.findChildViewById(R.id.iv_compare, view) as AppCompatImageView?
                        if (saveCard != null) {
                            id = R.id.src_image_view
                            val ivSource = ViewFinder.findChildViewById(R.id.src_image_view, view) as AppCompatImageView?
                            if (ivSource != null) {
                                id = R.id.top_bar
                                val topBarView = ViewFinder.findChildViewById(R.id.top_bar, view)
                                if (topBarView != null) {
                                    val topBarLayout = HoroscopeDetailsListBinding.bind(topBarView)
                                    id = R.id.ll_tabs
                                    if ((ViewFinder.findChildViewById(R.id.ll_tabs, view) as LinearLayout?) != null) {
                                        id = R.id.tableLayout
                                        val tabLayout = ViewFinder.findChildViewById(R.id.tableLayout, view) as TabLayout?
                                        if (tabLayout != null) {
                                            id = R.id.tmp_view
                                            val tabDivider = ViewFinder.findChildViewById(R.id.tmp_view, view)
                                            if (tabDivider != null) {
                                                id = R.id.tv_processing_status
                                                val tvStatus = ViewFinder.findChildViewById(R.id.tv_processing_status, view) as TextView?
                                                if (tvStatus != null) {
                                                    val rootLayout = view as LinearLayout
                                                    // Later code reaches these views only by these field
                                                    // names: the refresh icon as title and the compare
                                                    // icon as saveCard.
                                                    binding = OldhdFragmentTabBinding(
                                                        ivResult, title, saveCard, ivSource, topBarLayout,
                                                        tabLayout, tabDivider, tvStatus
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
            }
        }
        // Reached only when one of the lookups above returned null.
        ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Replacing both bitmaps and rerunning initView drops the current task's listener and starts a
     * fresh upload with a new taskId and countdown.
     */
    fun setBitmap(bitmap: Bitmap, srcBitmap: Bitmap?) {
        this.firstBitmap = bitmap
        this.srcBitmap = srcBitmap
        initView()
    }

    private fun initView() {
        if (!isAdded || context == null || binding == null) {
            return
        }

        // Existing tabs are cleared before the tab array is added, so repeated calls to initView,
        // including every setBitmap, keep a single set of tabs.
        if (isAdded) {
            val tabs = _mActivity.resources.getStringArray(R.array.feature_tabs_array)
            val tabLayout = binding!!.tabLayout
            tabLayout.removeAllTabs()
            for (tabName in tabs) {
                tabLayout.addTab(tabLayout.newTab().setText(tabName))
            }
        }

        // A new manager is created on each initView. The listener registered on the earlier
        // instance is removed through that instance first.
        if (::taskManager.isInitialized) {
            taskManager.removeTaskListener(taskId)
        }
        taskManager = FirebaseTaskManager()

        // The countdown starts inside a launched coroutine, so countdownTimer is assigned after
        // this call returns, not during it.
        showProcessingState()

        // The upload success callback reads the taskId field when the upload finishes, not a copy
        // taken here.
        taskId = IdGenerator.randomUuid()

        FeatureCloudImageHelper.uploadBitmap(this,
            srcBitmap,
            { imageUrl ->
                createTask(taskId, imageUrl)
            },
            {
                // On upload failure, shows the failure hint, hides the result and stops the
                // countdown. The toast appears only when there was no source bitmap to upload.
                binding?.tvStatus?.visibility = View.VISIBLE
                binding?.tvStatus?.text = getString(R.string.hint_10741)
                binding?.ivResult?.visibility = View.GONE
                countdownTimer.cancel()
                if (srcBitmap == null) {
                    ToastUtils.showMsg(R.string.upload_failed)
                }
                Log.d("OldHDFragment", "Upload failed, please check the network and try again.")
            }
        )

        // Listening starts at once for the new id, before createTask has run for it.
        listenToTaskUpdates(taskId)
        // Posting delays setting the source image until the view's message queue runs.
        view?.post {
            binding?.ivSource?.setImageBitmap(srcBitmap)
        }
    }

    private fun showAppFeedbackDialogOnBack() {
        try {
            // requireContext throws when detached; the catch keeps that from escaping, so the
            // caller still schedules its delayed pop.
            AppFeedbackManager.showFeedbackDialogOnBack(requireContext(), "old_hd_tab")
        } catch (e: Exception) {
            ErrorLogger2.logError(e, StringBuilder("OldHDFragmentTab: 显示返回反馈弹窗失败: "))

        }
    }

    private fun save() {
        if (!isAdded || context == null) {
            return
        }

        // A local val lets the null check smart-cast, because the property is a var.
        val firstBitmap = this.firstBitmap
        if (firstBitmap == null) {
            ToastUtils.showMsg(getString(R.string.save_failed))
            return
        }

        FeatureImageActionHelper.saveBitmapToGallery(
            _mActivity,
            firstBitmap
        )
    }


    private fun share() {
        if (!isAdded || context == null) {
            return
        }


        // The first share saves the bitmap to the gallery without the success toast and caches the
        // returned path.
        if (TextUtils.isEmpty(imageSavePath)) {
            if (firstBitmap == null) return
            imageSavePath = FeatureImageActionHelper.saveBitmapToGallery(
                _mActivity,
                firstBitmap!!,
                showSuccessToast = false
            )
        }

        // If the save returned an empty path, no share dialog opens.
        if (imageSavePath.isEmpty()) return
        FeatureImageActionHelper.showShareDialog(
            this,
            imageSavePath,
            "OldHDFragmentTab"
        ) { id ->
            when (id) {
                R.id.rl_facebook -> Utils.event(_mActivity, "ethnic_share_facebook")
                R.id.rl_ins -> Utils.event(_mActivity, "ethnic_share_ins")
                R.id.rl_other -> Utils.event(_mActivity, "ethnic_share_other")
                R.id.rl_twitter -> Utils.event(_mActivity, "ethnic_share_twitter")
                else -> {}
            }
        }
    }


    private fun setListener() {
        val binding = this.binding ?: return

        (binding.topBarLayout.first as ImageView).setOnClickListener { view ->
            if (ClickUtil.isFastDoubleClick(view, 1500L)) {
                return@setOnClickListener
            }
            Utils.event(_mActivity, "old_hd_back")
            showAppFeedbackDialogOnBack()
            Handler().postDelayed({
                if (isAdded && _mActivity != null) {
                    popTo(HomeFragment::class.java, false)
                }
            }, 100L)
        }

        binding.saveCard.setOnTouchListener(OldHDFragmentTabHoldToHideResultTouchListener(binding))

        // 刷新：用上次上传的图片重新创建任务
        binding.title.setOnClickListener {
            if (isAdded) {
                Log.d("OldHDFragment", "Refresh button clicked")
                taskManager.removeTaskListener(taskId)
                binding.tvStatus.text = getString(R.string.task_queued)
                binding.ivResult.visibility = View.GONE
                taskId = UUID.randomUUID().toString()
                if (!TextUtils.isEmpty(CommonUtils.getSharedString("previousImageUrl", ""))) {
                    showProcessingState()
                    val previousImageUrl = CommonUtils.getSharedString("previousImageUrl", "")
                    if (previousImageUrl != null && previousImageUrl.isNotEmpty()) {
                        createTask(taskId, previousImageUrl)
                        listenToTaskUpdates(taskId)
                    } else {
                        ToastUtils.showMsg(R.string.upload_failed)
                    }
                } else {
                    ToastUtils.showMsg(R.string.upload_failed)
                }
            }
        }
    }

    fun onTabSelected(tab: TabLayout.Tab) {
        // The ad is shown first, and changeTab runs only in its callback; the label sent includes
        // the tab position.
        AdRouter.getInstance().showAdAlways("变老页面点击tab切换变老风格"+ tab.position, fragmentManager) {
            changeTab(tab.position)
        }
    }

    /**
     * Status is read per update. UPLOADED and any status not listed fall to the log-only branch
     * and leave the UI unchanged. VIOLATION reuses the failure path with its own hint.
     */
    internal fun updateTaskStatus(task: Task) {
        if (!isAdded || context == null) {
            return
        }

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
                showTaskFailed(getString(R.string.hint_5133))
            }


            else -> {
                Log.d("OldHDFragment", "Unknown task status: ${task.taskStatus}")
            }
        }
    }


    /**
     * Only logs analytics: position 0 sends "20", 1 sends "40", and 2 and 3 both send "60". Any
     * other position logs nothing.
     */
    private fun changeTab(position: Int) {
        if (position == 1) {

            Utils.event(_mActivity, "detect_tab", "40")
        } else if (position == 2) {
            Utils.event(_mActivity, "detect_tab", "60")
        } else if (position == 0) {
            Utils.event(_mActivity, "detect_tab", "20")
        } else if (position == 3) {
            Utils.event(_mActivity, "detect_tab", "60")
        }
    }

    private fun showTaskPending() {
        Log.d("OldHDFragment", "TaskStatus.PENDING 等待中")

        val binding = this.binding ?: return
        binding.tvStatus.text = getString(R.string.task_queued)
        binding.tvStatus.visibility = View.VISIBLE
        binding.ivResult.visibility = View.GONE
    }

    private fun showTaskProcessing() {
        Log.d("OldHDFragment", "TaskStatus.PROGRESS 进行中")

        val binding = this.binding ?: return
        binding.tvStatus.text = getString(R.string.task_running)
        binding.tvStatus.visibility = View.VISIBLE
        binding.ivResult.visibility = View.GONE
    }

    private fun showTaskCompleted(task: Task) {
        Log.d("OldHDFragment", "TaskStatus.COMPLETED 完成")

        val binding = this.binding ?: return

        // A completed task without a URL returns early, leaving the timer running and the listener
        // registered, so a later update that carries the URL can still finish.
        if (task.generatedImageUrl.isEmpty()) {
            return
        }
        AnalyticsTracker.logEvent(
            "f_gen_complete",
            "oldhd",
            null
        )

        Log.d("OldHDFragment", "图片更新了")
        binding.tvStatus.visibility = View.GONE


        // The countdown stops before the download begins, so the status text is not rewritten
        // while the result loads.
        countdownTimer.cancel()

        FeatureCloudImageHelper.downloadBitmap(
            this,
            task.generatedImageUrl,
            { bitmap ->
                binding.ivResult.visibility = View.VISIBLE
                binding.ivResult.setImageBitmap(bitmap)
                // A mutable copy keeps firstBitmap separate from the bitmap shown in the view; a
                // null config falls back to ARGB_8888.
                firstBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                val status = UserViewStatus.YES
                task.userViewStatus = status
                // Marks the task as viewed both on the local object and through the manager, using
                // the taskId field current at download time.
                taskManager.updateTaskUserViewStatus(taskId, status)
            }
        )
        // The listener is removed and the watcher stopped as soon as the download is requested,
        // not when it finishes.
        taskManager.removeTaskListener(taskId)
        stopConnectivityWatcher()
    }


    /**
     * FAILED uses the default hint and VIOLATION passes hint_5133. The countdown and watcher stop,
     * while the task listener stays registered.
     */
    private fun showTaskFailed(hint: String = getString(R.string.hint_10741)) {
        Log.d("OldHDFragment", "TaskStatus.FAILED 失败")
        val binding = this.binding ?: return
        binding.tvStatus.text = hint
        binding.tvStatus.visibility = View.VISIBLE
        binding.ivResult.visibility = View.GONE

        countdownTimer.cancel()
        stopConnectivityWatcher()
    }


    /**
     * The task starts as UPLOADED and not viewed. A null user_id makes the !! throw, and the empty
     * catch then skips creating the task. previousImageUrl is stored right after addTask is
     * called, before its callbacks report, so refresh can reuse the URL even if adding the task
     * later fails.
     */
    private fun createTask(taskId: String, url: String) {
        try {
            val task = Task(
                taskId = taskId,
                userImageUrl = url,
                generatedImageUrl = "", // AI 生成的图片 URL
                taskStatus = TaskStatus.UPLOADED, // 已上传
                userViewStatus = UserViewStatus.NO, // 未查看结果
                userId = CommonUtils.getSharedString("user_id", "")!!,
                timestamp = System.currentTimeMillis(),
                taskName = TaskName.HD_AGING, // 任务类型：AI变老
                server = "MY_SD",
                opJson = "",
                remark = "",
                country = CommonUtils.getSimCountry()
            )

            taskManager.addTask(task, {
                AnalyticsTracker.logEvent("f_gen_start", "oldhd", null)
                Log.d("OldHDFragment", "Task added successfully")
            }, { e ->
                Log.d("OldHDFragment", "Failed to add task: " + e.message)
            })
            CommonUtils.setSharedString("previousImageUrl", task.userImageUrl)
        } catch (e: Exception) {
        }
    }


    private fun listenToTaskUpdates(taskId: String) {
        if (connectivityWatcher == null) {
            // The watcher's callback pops back to HomeFragment, and any exception from popTo is
            // swallowed.
            connectivityWatcher = ConnectivityWatcher(
                this,
                "oldhd_tab",
                {
                    try {
                        popTo(HomeFragment::class.java, false)
                    } catch (e: Exception) {
                    }
                }
            )
            connectivityWatcher?.start()
        }

        taskManager.listenToTaskUpdates(taskId, { task ->
            if (task != null && isAdded) {
                lifecycleScope.launch(Dispatchers.Main, block = OldHDFragmentTabListenToTaskUpdatesClosure2x1x1(this, task))
            }
        }, {}, { error -> error.message })
    }

    private fun stopConnectivityWatcher() {
        // runCatching makes sure the field is cleared even if stop throws, which lets the next
        // listenToTaskUpdates create a new watcher.
        runCatching { connectivityWatcher?.stop() }
        connectivityWatcher = null
    }

    /**
     * The guard is checked when this is called, but the launched body reads the binding later
     * through getBinding.
     */
    private fun showProcessingState() {
        if (!isAdded || binding == null) {
            return
        }

        lifecycleScope.launch(Dispatchers.Main) {

            getBinding().ivResult.visibility = View.GONE
            getBinding().tvStatus.visibility = View.VISIBLE
            getBinding().tvStatus.text = getString(R.string.hint_10721)
            startCountdownTimer()
        }
    }


    /**
     * Throws when the binding is null; it is internal so that code outside this class can reach
     * the views.
     */
    internal fun getBinding(): OldhdFragmentTabBinding {
        return this.binding!!
    }


    /**
     * Counts down 30 seconds in 1-second ticks. Each tick shows the whole seconds left by integer
     * division, so 29400 ms shows 29.
     */
    private fun startCountdownTimer() {
        if (!isAdded || binding == null) {
            return
        }

        countdownTimer =
            object : CountDownTimer(30000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Ticks can arrive after the view is gone, so each tick and the finish
                    // callback check again before touching the binding.
                    if (!isAdded || binding == null) {
                        return
                    }
                    val seconds = millisUntilFinished / 1000
                    getBinding().tvStatus.text = getString(R.string.hint_10721, seconds)
                }

                override fun onFinish() {
                    if (!isAdded || binding == null) {
                        return
                    }
                    // Finish handling is delegated to a closure that runs on the main dispatcher
                    // with this fragment.
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = OldHDFragmentTabStartCountdownTimerOnFinishClosure1x1(this@OldHDFragmentTab)
                    )
                }
            }.start()
    }
}
