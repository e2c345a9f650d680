/*
 * Draws up to three decoration bitmaps around a face, each placed relative to eyePointf: a head
 * image above it, and a tail image and an overall image below it. Callers set the public bitmaps,
 * the anchor point and the offsets, then request a redraw. onDraw reads those fields on every pass
 * and never resizes the bitmaps. The Paint objects live in the companion object, so constructing
 * any instance replaces the Paints that all instances share.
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

class CartoonView : View {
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
     * Each X offset is a fraction of the bitmap's own width, and each Y offset is a fraction of
     * mFaceHeight; 0.5 centres a bitmap horizontally on the eye point.
     */
    var headOffsetX = 0.5f
    var headOffsetY = 0.5f
    var tailOffsetX = 0.5f
    var tailOffsetY = 0.5f
    var overallOffsetX = 0.5f
    var overallOffsetY = 0.5f
    /**
     * Scales the eye point and the face height into view pixels, but not the bitmap sizes.
     */
    var mImgScale = 1.0f
    var eyePointf = PointF(0.0f, 0.0f)

    companion object {
        private val points = ArrayList<ArrayList<PointF>>()
        lateinit var paint: Paint
        lateinit var bitmapPaint: Paint
    }

    fun init(context: Context?) {
        var mContext = context
        // A null context falls back to the view's own context, so the white colour is used in
        // normal construction.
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
            // Example: eye (100, 200), mImgScale 2, an 80x40 bitmap, mFaceHeight 60 and offsets of
            // 0.5 give x = 200 - 40 = 160 and y = (200 - 30) * 2 - 40 = 300, so the bitmap's
            // bottom edge lands at 340.
            val x = (eyePointf.x * mImgScale - it.width * headOffsetX)
            val y = (eyePointf.y - mFaceHeight * headOffsetY) * mImgScale - it.height
            mCanvas.drawBitmap(it, x, y, bitmapPaint)
        }

        tailBitmap?.let {
            val x = (eyePointf.x * mImgScale - it.width * tailOffsetX)
            // The Y value here is the bitmap's top edge; the same example gives (200 + 60 - 30) *
            // 2 = 460.
            val y = ((eyePointf.y + mFaceHeight) - (mFaceHeight * tailOffsetY)) * mImgScale
            mCanvas.drawBitmap(it, x, y, bitmapPaint)
        }

        // Drawn last, so it covers the head and tail wherever they overlap.
        overallBitmap?.let {
            val x = (eyePointf.x * mImgScale - it.width * overallOffsetX)
            val y = ((eyePointf.y + mFaceHeight) - (mFaceHeight * overallOffsetY)) * mImgScale
            mCanvas.drawBitmap(it, x, y, bitmapPaint)
        }


    }
}
