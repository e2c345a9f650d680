package com.belrivio.me.ui.palm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.ui.dialog.PlamTipDialogFragment
import com.belrivio.me.util.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LoadBitmapLambda
import unnamed.MultiCallback2
import unnamed.PalmHandTracker
import unnamed.PreviewListener
import unnamed.TrackedHand
import unnamed.releaseMediaPipe
import kotlin.math.max

/**
 * Palm reading's camera: the preview's frames go to the palm tracker, and an open palm facing the
 * camera, or a picked picture with a palm in it, opens the reading.
 */
class PalmCameraFragment : BaseFragment(), PreviewListener {
    var binding: PalmCameraBinding? = null

    /** The picked picture shown in place of the preview. */
    var cachedBitmap: Bitmap? = null
    @JvmField
    var isImagePickerBusy = false
    var isProcessing = false
    /** 1 while a picked picture is shown and read, 0 for the live preview. */
    var pendingAction = 0
    /** Set by the preview once frames arrive, so the camera opens again on resume. */
    var shouldResumeCamera = false

    val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)
    var lastCaptureTime = 0L
    /** One preview frame is read at a time. */
    val isProcessingFrame = AtomicBoolean(false)
    val palmDetector by lazy { PalmHandTracker(requireContext().applicationContext) }

    val previewWidth: Int
        get() = binding?.preview?.width?.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
    val previewHeight: Int
        get() = binding?.preview?.height?.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels

    override fun getLayoutId(): Int = R.layout.fragment_plam_camera

    override fun initPresenter() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PalmCameraBinding(view).also { b ->
            b.preview.mPreviewListener = this
            b.backButton.setOnClickListener { pop() }
            b.galleryButton.setOnClickListener {
                if (!isImagePickerBusy) requestStoragePermission()
            }
        }
    }

    override fun init() {
        super.init()
        Utils.event(context, "user_view", "palm_camera")
        scope.launch(Dispatchers.IO) { palmDetector.initialize() }
    }

    /** The hands of one preview frame: an open palm facing the camera opens the reading. */
    fun onHandsDetected(results: List<TrackedHand>) {
        if (isProcessing || !PalmHandTracker.isOpenPalmFacing(results)) return
        isProcessing = true
        updateModeViews()
        showResult()
    }

    /** Reads the palm of a picked picture ([mode] 0) off the main thread. */
    fun recognizePalm(bitmap: Bitmap, mode: Int) {
        Utils.event(context, "user_view", "palm_recognize_$mode")
        scope.launch {
            val palms = withContext(Dispatchers.IO) {
                palmDetector.initialize()
                palmDetector.detect(bitmap)
            }
            // The picture read is let go unless it is the one shown, and the picker is free again.
            MultiCallback2(bitmap, 0, cachedBitmap, this@PalmCameraFragment).run()
            if (!isAdded) return@launch
            if (palms.isEmpty()) {
                PlamTipDialogFragment().show(childFragmentManager, "palm_tip")
                resetUiState(this@PalmCameraFragment)
            } else {
                resetUiState(this@PalmCameraFragment)
                showResult()
            }
        }
    }

    /** Opens the reading of the lines for this palm. */
    fun showResult() {
        val result = Database(requireContext()).getDefaultResult()
        val fragment = PalmResultsFragment()
        fragment.arguments = Bundle().apply { putSerializable("result", result) }
        start(fragment)
    }

    fun hasStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), storagePermission()) == PackageManager.PERMISSION_GRANTED

    /** Asks to read pictures, then opens the picture picker. */
    fun requestStoragePermission() {
        RxPermissions(this).request(storagePermission()).subscribe { granted ->
            if (granted) {
                startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_IMAGE)
            } else {
                isImagePickerBusy = false
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || uri == null) return
        scope.launch(Dispatchers.IO) { LoadBitmapLambda(this@PalmCameraFragment, uri).invoke() }
    }

    fun clearPreviewBitmap() {
        binding?.imagePreview?.setImageBitmap(null)
    }

    /** Shows the picked picture in place of the preview while one is read, and the progress while busy. */
    fun updateModeViews() {
        val b = binding ?: return
        b.imagePreview.visibility = if (pendingAction == 1) View.VISIBLE else View.GONE
        b.progress.visibility = if (isProcessing) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        if (shouldResumeCamera) binding?.preview?.openCameraAsync()
        if (!isHidden) resumeLivePreview()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) resumeLivePreview()
    }

    /** Back from the reading opened by the live preview: frames are read again. */
    private fun resumeLivePreview() {
        if (pendingAction != 0 || !isProcessing) return
        isProcessing = false
        updateModeViews()
    }

    override fun onPause() {
        binding?.preview?.releaseCamera()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        releaseMediaPipe()
        recycleBitmap(cachedBitmap)
        cachedBitmap = null
    }

    class PalmCameraBinding(root: View) {
        val preview: PalmCameraPreview = root.findViewById(R.id.palm_preview)
        val imagePreview: ImageView = root.findViewById(R.id.palm_image_preview)
        val backButton: View = root.findViewById(R.id.palm_back)
        val galleryButton: View = root.findViewById(R.id.palm_gallery)
        val progress: View = root.findViewById(R.id.palm_progress)
    }

    companion object {
        private const val REQUEST_PICK_IMAGE = 1301

        private fun storagePermission(): String =
            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE

        @JvmStatic
        fun recycleBitmap(bitmap: Bitmap?) {
            if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
        }

        /** Pictures longer than 1280 px on a side are scaled down for reading; others are kept. */
        @JvmStatic
        fun preprocessPalmImage(bitmap: Bitmap): Bitmap {
            val longest = max(bitmap.width, bitmap.height)
            if (longest <= 1280) return bitmap
            val scale = 1280f / longest
            return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        }

        /** Back to the live preview: no picture shown, nothing being read. */
        @JvmStatic
        fun resetUiState(fragment: PalmCameraFragment) {
            fragment.isProcessing = false
            fragment.pendingAction = 0
            fragment.isImagePickerBusy = false
            fragment.clearPreviewBitmap()
            recycleBitmap(fragment.cachedBitmap)
            fragment.cachedBitmap = null
            fragment.updateModeViews()
        }
    }
}
