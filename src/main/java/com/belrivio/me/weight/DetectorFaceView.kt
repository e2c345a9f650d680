/*
 * Plots face landmark points as single dots over an image shown in this view, mapping each point
 * from source-image coordinates to view pixels. setPoints stores the point groups and the two
 * scale factors in the companion object and then redraws. onDraw multiplies every point by those
 * factors, and clear empties the stored list. Construction starts a Umeng page-tracking session
 * that onDetachedFromWindow ends.
 */
package com.belrivio.me.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.belrivio.me.R
import com.umeng.analytics.MobclickAgent

/**
 * 人脸关键点的View
 */
class DetectorFaceView : View {
    constructor(context: Context?) : super(context) {
        initPaint(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaint(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint(context)

    }

    companion object {
        /**
         * The list and the factors are shared by every instance. The last setPoints call on any
         * instance decides what all of them draw.
         */
        var points: MutableList<ArrayList<PointF>>? = ArrayList()
        lateinit var paint: Paint
        var percentageX = 1f
        var percentageY = 1f//view的高 比上 原始图片的高

    }

    /**
     * The stored list is the one the caller passed to setPoints, so clearing it also empties the
     * caller's list. A null list is left as it is.
     */
    fun clear() {
        points?.clear()
        invalidate()
    }

    /**
     * 初始化画笔
     */
    fun initPaint(context: Context?) {
        MobclickAgent.onPageStart("detectorFaceView")
        paint = Paint()
        paint.isAntiAlias = true
        // Round caps with a 3-pixel stroke make each drawPoint a small filled dot.
        paint.color = ContextCompat.getColor((context ?: getContext()), R.color.white)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 3f
    }


    /**
     * Must run after layout. Before that, width and height are 0, which makes both factors 0 and
     * puts every dot at the origin.
     */
    fun setPoints(points: ArrayList<ArrayList<PointF>>?, sourceWidth: Int, sourceHeight: Int) {
        // Keeps a reference to the caller's list, so later changes to that list appear on the next
        // draw.
        DetectorFaceView.points = points
        // Example: a 1080-pixel-wide view over a 720-pixel-wide source gives 1.5, and x = 100 is
        // drawn at 150. A source size of 0 yields Infinity or NaN rather than an exception,
        // because the division is done in Float.
        percentageX = width / sourceWidth.toFloat()
        percentageY = height / sourceHeight.toFloat()
        Log.d("devuser", "percentageX==${percentageX}percentageY==${percentageY}")

        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MobclickAgent.onPageEnd("detectorFaceView")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A null list draws nothing.
        points?.let {
            for (componentPoints in it) {
                for (point in componentPoints) {
                    val newX = point.x * percentageX
                    val newY = point.y * percentageY
                    canvas.drawPoint(newX, newY, paint)
                }
            }
        }
    }

}
