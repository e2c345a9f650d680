/*
 * Lets the user pick two face pictures, finds and scores the face in each, then hands both
 * pictures and scores to a details screen. A picture arrives through pendingBitmap and imageIndex
 * before init, which puts it in the first slot for 5 or the second slot for 6. Once the enter
 * animation ends, both pictures are resized and shown, and detectFace runs on the first picture
 * and then the second, storing each score and drawing contour points on the matching overlay. The
 * next button shows an ad, and its callback calls showDetails, which passes the bitmaps on and
 * clears recycleOnDestroy so onDestroyView keeps them.
 */
package com.belrivio.me.ui.beauty

import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.belrivio.me.R
import com.belrivio.me.base.BaseFragment
import com.belrivio.me.model.ad.AdRouter
import com.belrivio.me.model.ad.AdRouterCallback
import com.belrivio.me.model.bean.BeautyResultBean
import com.belrivio.me.model.face.FirebaseFaceDetector
import com.belrivio.me.model.face.IDetectorFaceListener
import com.belrivio.me.ui.HomeFragment
import com.belrivio.me.ui.MainActivity
import com.belrivio.me.util.BitmapUtils2
import com.belrivio.me.util.ClickUtil
import com.belrivio.me.util.LogUtils
import com.belrivio.me.util.Utils
import com.belrivio.me.weight.DetectorFaceView

import unnamed.BeautySelectBinding
import io.reactivex.disposables.Disposable

class BeautySelectFragment() : BaseFragment() {
    var binding: BeautySelectBinding? = null
    var taskHandle: Disposable? = null
    /**
     * Chooses the slot that init fills with pendingBitmap: 5 fills the first picture and 6 the
     * second, the same codes the two layouts pass to openCamera; any other value, or null, fills
     * neither.
     */
    var imageIndex: Int? = null
    var pendingBitmap: Bitmap? = null
    /**
     * Read only in onDestroyView, where true means both image views are cleared and both bitmaps
     * dropped.
     */
    var recycleOnDestroy = true

    // 人脸检测相关变量
    var faceDetectFailed = false

    // 动画相关变量
    @JvmField var slideAnimation1: TranslateAnimation? = null
    @JvmField var slideAnimation2: TranslateAnimation? = null

    // 图片相关变量
    var firstBitmap: Bitmap? = null
    var secondBitmap: Bitmap? = null
    /**
     * A single list refilled by drawFaceContours for each face before it is passed to an overlay.
     */
    var facePoints: ArrayList<ArrayList<PointF>>? = ArrayList()

    // The scores of the two faces, found when their pictures are shown.
    var firstResult: BeautyResultBean? = null
    var secondResult: BeautyResultBean? = null

    companion object

    /**
     * The pressed button image appears only when both pictures are set, and the hint is hidden in
     * that same branch; no path in this method shows the hint again.
     */
    fun updateImageState() {
        val binding = binding ?: return
        binding.nextButton.setImageResource(if (firstBitmap != null && secondBitmap != null) {
            binding.hintText.visibility = View.GONE
            R.drawable.draw_server_btn_pressed
        } else R.drawable.draw_server_btn)
    }

    fun drawFaceContours(face: Face, bitmap: Bitmap?, view: DetectorFaceView) {
        // Emptied first so the points of the previous face do not mix with this one.
        facePoints?.clear()

        val faceContourLeftEye = face.getContour(FaceContour.LEFT_EYE)
        val faceContourRightEye = face.getContour(FaceContour.RIGHT_EYE)
        val faceContourLeftEyebrowTop = face.getContour(FaceContour.LEFT_EYEBROW_TOP)
        val faceContourRightEyebrowTop = face.getContour(FaceContour.RIGHT_EYEBROW_TOP)
        val faceContourNoseBridge = face.getContour(FaceContour.NOSE_BRIDGE)
        val faceContourNoseBottom = face.getContour(FaceContour.NOSE_BOTTOM)

        // Contours come out in a fixed order: left eye, right eye, left eyebrow top, right eyebrow
        // top, nose bridge, nose bottom; a missing contour is skipped and the later lists move up.
        // For example, with no nose bridge the nose bottom sits at index 4 and the list holds five
        // entries.
        if (faceContourLeftEye != null) {
            facePoints?.add(ArrayList(faceContourLeftEye.points.map {
                PointF(
                        it.x,
                        it.y)
            }))
        }
        if (faceContourRightEye != null) {
            facePoints?.add(ArrayList(faceContourRightEye.points.map {
                PointF(
                        it.x,
                        it.y)
            }))
        }
        if (faceContourLeftEyebrowTop != null) {
            facePoints?.add(ArrayList(faceContourLeftEyebrowTop.points.map {
                PointF(
                        it.x,
                        it.y)
            }))
        }
        if (faceContourRightEyebrowTop != null) {
            facePoints?.add(ArrayList(faceContourRightEyebrowTop.points.map {
                PointF(
                        it.x,
                        it.y)
            }))
        }
        if (faceContourNoseBridge != null) {
            facePoints?.add(ArrayList(faceContourNoseBridge.points.map {
                PointF(
                        it.x,
                        it.y)
            }))
        }
        if (faceContourNoseBottom != null) {
            facePoints?.add(ArrayList(faceContourNoseBottom.points.map {
                PointF(
                        it.x,
                        it.y)
            }))
        }
        Log.d("zhangsan", "pointsListOneSize====" + facePoints?.size)
        // The points are in this bitmap's pixel coordinates, so its width and height go along with
        // them; a null bitmap sends 0 and 0.
        view.setPoints(
                facePoints,
                bitmap?.width ?: 0,
                bitmap?.height ?: 0)
    }

    override fun init() {
        // 获取传递的参数
        val tempBitmap = pendingBitmap
        val index = imageIndex

        super.init()
        binding?.let { binding ->
            val head = binding.header
            LogUtils.d("BeautySelectFragment init被调用")
            Utils.event(
                    context,
                    "user_view",
                    "beauty_select")
            (head.first as ImageView).setImageResource(R.drawable.ic_new_header_top_bg)
            (head.fourth as TextView).text = getString(R.string.beauty_select)

            // 处理传递的图片
            when (index) {
                // Filling one slot leaves the other slot's bitmap as it was.
                5 -> {
                    // 设置第一张图片
                    firstBitmap = tempBitmap
                    LogUtils.d("BeautySelectFragment 设置第一张图片")
                }

                6 -> {
                    // 设置第二张图片
                    secondBitmap = tempBitmap
                    LogUtils.d("BeautySelectFragment 设置第二张图片")
                }
            }

            // Posted to the root view so the button refresh runs on a later pass of the main
            // thread, after the slot above has been filled.
            binding.root.post {
                // 根据已选择的图片刷新按钮状态
                updateImageState()
            }
        }
    }


    /**
     * Back jumps straight to HomeFragment without popping it and returns true, so the default back
     * handling does not also run.
     */
    override fun onBackPressedSupport(): Boolean {
        Utils.event(
                _mActivity,
                "beauty_select_back"
        )
        popTo(
                HomeFragment::class.java,
                false
        )
        return true
    }

    override fun getLayoutId(): Int = R.layout.fragment_beauty_selete

    override fun initPresenter() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = BeautySelectBinding.bind(view)
    }

    /**
     * Views are cleared while binding still exists; binding is nulled only after super, so later
     * calls such as updateImageState see null and return.
     */
    override fun onDestroyView() {
        if (recycleOnDestroy) {
            binding?.let {
                Glide.with(this).clear(it.imageFirst)
                Glide.with(this).clear(it.imageSecond)
            }
            firstBitmap = null
            secondBitmap = null
        }
        binding?.faceViewFirst?.clear()
        binding?.faceViewSecond?.clear()
        super.onDestroyView()
        binding = null // 清空 binding 引用
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        LogUtils.d("BeautySelectFragment onEnterAnimationEnd被调用")
        // If the view is already gone, no pictures are shown and no listeners are attached.
        val binding = binding ?: return
        LogUtils.d("BeautySelectFragment setListener被调用")

        // 设置图片
        this.binding?.let { safeBinding ->
            firstBitmap?.let { bitmap ->
                firstBitmap = BitmapUtils2.getRightSzieBitmap(bitmap, BitmapUtils2.config_720P)
                safeBinding.imageFirst.setImageBitmap(firstBitmap)
            }
        }
        this.binding?.let { safeBinding ->
            secondBitmap?.let { bitmap ->
                secondBitmap = BitmapUtils2.getRightSzieBitmap(bitmap, BitmapUtils2.config_720P)
                safeBinding.imageSecond.setImageBitmap(secondBitmap)
            }
        }
        // Detection starts only after both pictures are resized, so the contour points match the
        // displayed bitmaps.
        detectFace(0)
        (binding.header.first as ImageView).setOnClickListener {
            if (!ClickUtil.isFastDoubleClick(it)) {
                LogUtils.d("BeautySelectFragment 返回按钮被点击")
                Utils.event(
                        _mActivity,
                        "beauty_select_back"
                )
                popTo(
                        HomeFragment::class.java,
                        false
                )
            }
        }
        binding.nextButton.setOnClickListener {
            if (!ClickUtil.isFastDoubleClick(it)) {
                LogUtils.d("BeautySelectFragment 下一步按钮被点击")
                Utils.event(_mActivity, "beauty_select_next")

                // 检查图片是否已选择
                if (firstBitmap != null && secondBitmap != null) {
                    if (!faceDetectFailed) {
                        // 显示广告
                        LogUtils.d("BeautySelectFragment 调用showAdAlways")
                        // The ad callback can arrive after this fragment has left, which is why
                        // showDetails checks isAdded.
                        AdRouter.getInstance().showAdAlways(
                                "美丽测试页面点击next",
                                fragmentManager,
                                AdRouterCallback { showDetails() }
                        )
                    } else {
                        LogUtils.d("BeautySelectFragment 人脸识别错误")
                        Toast.makeText(
                                _mActivity,
                                getString(R.string.imoport_face_again),
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    LogUtils.d("BeautySelectFragment 图片未选择完整")
                    Toast.makeText(
                            _mActivity,
                            getString(R.string.please_select_two_image),
                            Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Code 5 matches the first-slot branch in init, and code 6 below matches the second.
        binding.firstLayout.setOnClickListener {
            Utils.event(
                    _mActivity,
                    "beauty_select_first_onclick"
            )
            (_mActivity as MainActivity).openCamera(5)
        }
        binding.secondLayout.setOnClickListener {
            Utils.event(
                    _mActivity,
                    "beauty_select_two_onclick"
            )
            (_mActivity as MainActivity).openCamera(6)
        }
    }

    /**
     * Finds the face of picture [index] (0 first, 1 second), draws its contours and scores it,
     * then goes on with the second picture: the detector serves one request at a time.
     */
    fun detectFace(index: Int) {
        val bitmap = if (index == 0) firstBitmap else secondBitmap
        val view = binding?.let { if (index == 0) it.faceViewFirst else it.faceViewSecond }
        // A missing picture or view skips this index, but index 0 still moves on to index 1 so the
        // second picture is scored.
        if (bitmap == null || view == null) {
            if (index == 0) detectFace(1)
            return
        }
        val detector = FirebaseFaceDetector.getInstance()
        detector.detectFacePoint(bitmap, object : IDetectorFaceListener {
            // A face that is found but gives a null score still counts as a failed detection.
            override fun onSuccess(face: Face) {
                drawFaceContours(face, bitmap, view)
                val result = detector.faceValue(face)
                if (index == 0) firstResult = result else secondResult = result
                if (result == null) faceDetectFailed = true
                // Only index 0 moves on, so the chain ends after index 1 whichever callback fires.
                if (index == 0) detectFace(1)
            }

            override fun onFailure(code: Int) {
                // After a failure the slot keeps its earlier score, which is null unless an
                // earlier run set it.
                faceDetectFailed = true
                if (index == 0) detectFace(1)
            }
        })
    }

    /** Shows both faces' scores once the ad is done. */
    fun showDetails() {
        val first = firstResult
        val second = secondResult
        // Returns quietly if the ad finishes after this fragment has been removed.
        if (!isAdded) return
        // A score is null when its detection failed or has not answered yet; in that case the user
        // is asked to import the faces again.
        if (first == null || second == null) {
            Toast.makeText(_mActivity, getString(R.string.imoport_face_again), Toast.LENGTH_SHORT).show()
            return
        }
        // The scores travel as serializable arguments, while the bitmaps are set straight on the
        // new fragment's fields.
        val fragment = BeautyDetailsFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("beauty1", first)
            putSerializable("beauty2", second)
        }
        fragment.firstBitmap = firstBitmap
        fragment.secondBitmap = secondBitmap
        // The pictures now belong to the scores screen, so they are not dropped with this view.
        recycleOnDestroy = false
        start(fragment)
    }

    override fun onPause() {
        // The check is also true for a null handle, where the safe call below does nothing; a
        // handle that is already disposed is left alone.
        if (taskHandle?.isDisposed() != true) {
            taskHandle?.dispose()
        }
        super.onPause()
    }
}
