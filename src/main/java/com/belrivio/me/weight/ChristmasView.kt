/*
 * Positions head, tail and overall bitmaps around the eye anchor the same way the other sticker
 * views do, and adds scaleAndRotate so callers can size and turn a bitmap by the face scale and
 * angle before assigning it. onDraw draws each bitmap at its current pixel size and never calls
 * scaleAndRotate itself, so any transform has to be applied before the field is set. The
 * companion-held Paints are shared, and every new instance rebuilds them.
 */
package com.belrivio.me.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.belrivio.me.R
import com.belrivio.me.util.LogUtils

class ChristmasView : View {
    constructor(context: Context?) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    var headBitmap: Bitmap? = null
    var tailBitmap: Bitmap? = null
    var overallBitmap: Bitmap? = null
    /**
     * The face scales and mDegrees are read only by scaleAndRotate. The zero defaults make it
     * return its input unchanged.
     */
    var mFaceScaleX: Float = 0f
    var mFaceScaleY: Float = 0f
    var mFaceHeight: Int = 0
    var mDegrees: Int = 0
    var headOffsetX = 0.5f
    var headOffsetY = 0.5f
    var tailOffsetX = 0.5f
    var tailOffsetY = 0.5f
    var overallOffsetX = 0.5f
    var overallOffsetY = 0.5f
    var mImgScale = 1.0f
    var eyePointf = PointF(0.0f, 0.0f)

    companion object {
        private val points = ArrayList<ArrayList<PointF>>()
        lateinit var paint: Paint
        lateinit var bitmapPaint: Paint

    }

    /**
     * 初始化画笔
     */
    fun init(context: Context?) {
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = ContextCompat.getColor((context ?: getContext()), R.color.white)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 3f
        bitmapPaint = Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * 对图片进行缩放和旋转
     */
    fun scaleAndRotate(bitmap: Bitmap): Bitmap {
        // Example: a 100x50 bitmap with scales 0.5 and 1.2 becomes 50x60. Each size is truncated
        // toward zero by toInt.
        val w = (bitmap.width * mFaceScaleX).toInt()
        val h = (bitmap.height * mFaceScaleY).toInt()
        // A zero product means at least one side truncated to 0, for example with the default
        // scales of 0. createScaledBitmap cannot build an empty bitmap, so the input is returned
        // as it is.
        if (w * h == 0) {
            return bitmap
        } else {
            val matrix = Matrix()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, w, h, true)
            // The rotation pivots on the centre of the scaled bitmap. createBitmap sizes its
            // output to the rotated bounds, so a 50x60 bitmap turned 45 degrees comes out about
            // 78x78.
            matrix.postRotate(
                mDegrees.toFloat(),
                scaledBitmap.width.toFloat() / 2.0f,
                scaledBitmap.height.toFloat() / 2.0f
            )
            val rotatedBitmap = Bitmap.createBitmap(
                scaledBitmap,
                0,
                0,
                scaledBitmap.width,
                scaledBitmap.height,
                matrix,
                false
            )
            // createBitmap can hand back its source, for instance when the angle is 0. Recycling
            // in that case would free the very bitmap being returned.
            if (rotatedBitmap == scaledBitmap) {
                return rotatedBitmap
            } else {
                scaledBitmap.recycle()
                return rotatedBitmap
            }
        }
    }

    override fun onDraw(mCanvas: Canvas) {
        super.onDraw(mCanvas)
        headBitmap?.let {
            val w = it.width
            val h = it.height
            LogUtils.d("w= $w h= $h")
            val x = (eyePointf.x * mImgScale - it.width * headOffsetX)
            // The head's bottom edge sits at (eye.y - mFaceHeight * headOffsetY) * mImgScale, so
            // the bitmap grows upward from that line.
            val y = (eyePointf.y - mFaceHeight * headOffsetY) * mImgScale - it.height
            mCanvas.drawBitmap(it, x, y, bitmapPaint)
        }

        tailBitmap?.let {
            val x = (eyePointf.x * mImgScale - it.width * tailOffsetX)
            // The tail's top edge sits headOffset-style below the eye: with eye.y 200, mFaceHeight
            // 60, offset 0.5 and scale 1 it is at 230.
            val y = ((eyePointf.y + mFaceHeight) - (mFaceHeight * tailOffsetY)) * mImgScale
            mCanvas.drawBitmap(it, x, y, bitmapPaint)
        }

        overallBitmap?.let {
            val x = (eyePointf.x * mImgScale - it.width * overallOffsetX)
            val y = ((eyePointf.y + mFaceHeight) - (mFaceHeight * overallOffsetY)) * mImgScale
            mCanvas.drawBitmap(it, x, y, bitmapPaint)
        }

    }
}
