/*
 * Places head, tail and overall overlay bitmaps relative to an eye anchor point. A caller assigns
 * the bitmaps, eyePointf, mFaceHeight, mImgScale and the offsets, then invalidates the view. Each
 * pass of onDraw computes a top-left corner per bitmap and draws it unscaled. The Paint objects
 * are companion-level, so they are rebuilt each time any instance is created.
 */
package com.belrivio.me.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.belrivio.me.R
import com.belrivio.me.util.LogUtils

class OldHDView : View {
    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    var headBitmap: Bitmap? = null
    var tailBitmap: Bitmap? = null
    var overallBitmap: Bitmap? = null
    var mFaceScaleX: Float = 0f
    var mFaceScaleY: Float = 0f
    var mFaceHeight: Int = 0
    var mDegrees: Int = 0
    /**
     * The X offsets are fractions of the bitmap's width and the Y offsets are fractions of
     * mFaceHeight, both taken before mImgScale is applied to the Y term.
     */
    var headOffsetX = 0.5f
    var headOffsetY = 0.5f
    var tailOffsetX = 0.5f
    var tailOffsetY = 0.5f
    var overallOffsetX = 0.5f
    var overallOffsetY = 0.5f
    /**
     * Converts anchor and face-height coordinates into view pixels; the bitmaps keep their own
     * size.
     */
    var mImgScale = 1f
    var eyePointf = PointF(0f, 0f)

    companion object {
        private val points = ArrayList<ArrayList<PointF>>()
        lateinit var paint: Paint
        lateinit var bitmapPaint: Paint

    }

    fun init(context: Context?) {
        var mContext = context
        // Falls back to the view's context, so the black colour is picked only if both are null.
        if (context == null) {
            mContext = getContext()
        }
        paint = Paint()
        paint.isAntiAlias = true
        if (mContext != null) {
            paint.color = ContextCompat.getColor(mContext, R.color.white)
        } else {
            paint.color = Color.BLACK
        }
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 3f
        bitmapPaint = Paint().apply {
            isAntiAlias = true
        }
    }

    override fun onDraw(mCanvas: Canvas) {
        super.onDraw(mCanvas)
        headBitmap?.let {
            val w = it.width
            val h = it.height
            LogUtils.d("w= $w h= $h")
            // Example: eye (50, 120), mImgScale 1, a 60x30 bitmap, mFaceHeight 40 and offsets of
            // 0.5 give x = 50 - 30 = 20 and y = (120 - 20) - 30 = 70.
            val x = (eyePointf.x * mImgScale - it.width * headOffsetX)
            val y = (eyePointf.y - mFaceHeight * headOffsetY) * mImgScale - it.height
            mCanvas.drawBitmap(it, x, y, bitmapPaint)
        }

        tailBitmap?.let {
            val x = (eyePointf.x * mImgScale - it.width * tailOffsetX)
            // With the same numbers, the tail's top edge lands at (120 + 40 - 20) * 1 = 140.
            val y = ((eyePointf.y + mFaceHeight) - (mFaceHeight * tailOffsetY)) * mImgScale
            mCanvas.drawBitmap(it, x, y, bitmapPaint)
        }

        // This bitmap is drawn after the head and tail, so it covers them where they overlap.
        overallBitmap?.let {
            val x = (eyePointf.x * mImgScale - it.width * overallOffsetX)
            val y = ((eyePointf.y + mFaceHeight) - (mFaceHeight * overallOffsetY)) * mImgScale
            mCanvas.drawBitmap(it, x, y, bitmapPaint)
        }


    }
}
