/*
 * Runs one cloud generation round trip for the photo in srcBitmap. init starts a 30-second
 * countdown and uploads the photo; the returned URL becomes a Task written by createTask. A
 * listener on the same taskId passes each update to runTaskStatusUpdate on the main thread. A
 * COMPLETED status stops the countdown and the listener and passes the task to
 * showTaskCompletedAsync on the IO dispatcher. FAILED and VIOLATION go to onFailAction. Save and
 * share act on firstBitmap, not on srcBitmap.
 */
package com.belrivio.me.ui.halloween

import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.CommonUtils
import com.belrivio.me.util.FeatureCloudImageHelper
import com.belrivio.me.util.FeatureImageActionHelper
import com.belrivio.me.util.FirebaseTaskManager
import com.belrivio.me.util.Task
import com.belrivio.me.util.TaskName
import com.belrivio.me.util.TaskStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.YoungBinding
import java.util.UUID

/**
 * Halloween makeup result: uploads the chosen photo, runs a MAKEUP_HALLOWEEN task on it and shows,
 * saves and shares the image the task produces. It uses the young result's layout.
 */
class HalloweenFragment() : BaseFragment() {
    var srcBitmap: Bitmap? = null
    var firstBitmap: Bitmap? = null
    internal var _binding: YoungBinding? = null
    lateinit var taskManager: FirebaseTaskManager
    lateinit var countdownTimer: CountDownTimer
    /**
     * Starts empty and gets a fresh UUID in init before the upload begins and before the listener
     * starts, so the written task and the listener share one id.
     */
    var taskId = ""

    /**
     * The system recreates a fragment through the no-argument constructor, so after such a
     * recreation both bitmaps are null; save and share then return early.
     */
    constructor(srcBitmap: Bitmap?, firstBitmap: Bitmap?) : this() {
        this.srcBitmap = srcBitmap
        this.firstBitmap = firstBitmap
    }

    override fun getLayoutId(): Int = R.layout.fragment_young

    override fun initPresenter() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = YoungBinding.bind(view)
    }

    override fun init() {
        super.init()
        // Without a binding, init returns before the timer or the task manager exists; the
        // isInitialized checks in onDestroy cover that case.
        val binding = _binding ?: return
        binding.titleText.setText(R.string.name_halloween)
        binding.generateButton.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.imageView.setImageBitmap(srcBitmap)
        binding.backButton.setOnClickListener { popToHome(this) }
        binding.saveButton.setOnClickListener { if (!ClickUtil.isFastDoubleClick(it, 1500L)) save() }
        binding.shareButton.setOnClickListener { if (!ClickUtil.isFastDoubleClick(it, 1500L)) share() }
        taskManager = FirebaseTaskManager()
        taskId = UUID.randomUUID().toString()
        // 30000 ms in ticks of 1000 ms; whole seconds come from integer division, so 12500 ms left
        // shows 12. When the time runs out the text falls back to the plain generating message
        // while the task may still be running.
        countdownTimer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                _binding?.statusText?.text = getString(R.string.ai_generating_countdown, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                _binding?.statusText?.text = getString(R.string.ai_generating)
            }
        }.start()
        binding.statusText.visibility = View.VISIBLE
        FeatureCloudImageHelper.uploadBitmap(this, srcBitmap, { url -> createTask(url) }, { onFailAction() })
        // Null tasks and updates that arrive after detaching are dropped. The second callback does
        // nothing, and the third callback fails the screen only while it is still added.
        taskManager.listenToTaskUpdates(taskId, { task ->
            if (task != null && isAdded) {
                lifecycleScope.launch(Dispatchers.Main) { runTaskStatusUpdate(task) }
            }
        }, {}, { if (isAdded) onFailAction() })
    }

    private fun createTask(imageUrl: String) {
        val task = Task(
            taskId = taskId,
            userImageUrl = imageUrl,
            taskStatus = TaskStatus.UPLOADED,
            userId = CommonUtils.getSharedString("user_id", ""),
            timestamp = System.currentTimeMillis(),
            taskName = TaskName.MAKEUP_HALLOWEEN,
            country = CommonUtils.getSimCountry(),
        )
        taskManager.addTask(task, { logGenerationStart() }, { onFailAction() })
    }

    /**
     * Does nothing once detached. COMPLETED removes the listener, so no later status reaches this
     * method. Any status other than COMPLETED, FAILED or VIOLATION only shows the processing text
     * and leaves the countdown running.
     */
    internal fun updateTaskStatus(task: Task) {
        if (!isAdded) return
        when (task.taskStatus) {
            TaskStatus.COMPLETED -> {
                countdownTimer.cancel()
                taskManager.removeTaskListener(taskId)
                _binding?.statusText?.visibility = View.GONE
                AnalyticsTracker.logEvent("f_gen_complete", "halloween", null)
                // The completed task is handled on the IO dispatcher, off the main thread.
                lifecycleScope.launch(Dispatchers.IO) { showTaskCompletedAsync(task) }
            }
            TaskStatus.FAILED, TaskStatus.VIOLATION -> onFailAction()
            else -> _binding?.statusText?.setText(R.string.ai_processing)
        }
    }

    private fun save() {
        val bitmap = firstBitmap ?: return
        FeatureImageActionHelper.saveBitmapToGallery(_mActivity, bitmap)
    }

    private fun share() {
        val bitmap = firstBitmap ?: return
        // Sharing first writes the image to the gallery without the success toast. An empty path
        // is taken to mean no file, and then no share dialog opens.
        val path = FeatureImageActionHelper.saveBitmapToGallery(_mActivity, bitmap, showSuccessToast = false)
        if (path.isNotEmpty()) {
            FeatureImageActionHelper.showShareDialog(this, path, "HalloweenFragment")
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // The system back press goes home just like the back button. It returns true even when the
        // fragment is not added, so the press is always consumed.
        popToHome(this)
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both checks are needed because init can return before it assigns these properties.
        if (::countdownTimer.isInitialized) countdownTimer.cancel()
        if (::taskManager.isInitialized) taskManager.removeTaskListener(taskId)
    }

    companion object {
        fun newInstance(srcBitmap: Bitmap?, bitmap: Bitmap?): HalloweenFragment = HalloweenFragment(srcBitmap, bitmap)

        @JvmStatic
        fun popToHome(fragment: HalloweenFragment) {
            // A fragment that is no longer added does not pop, so late clicks or callbacks do
            // nothing.
            if (fragment.isAdded) {
                fragment.popTo(HomeFragment::class.java, false)
            }
        }

        @JvmStatic
        fun logGenerationStart() = AnalyticsTracker.logEvent("f_gen_start", "halloween", null)
    }
}
