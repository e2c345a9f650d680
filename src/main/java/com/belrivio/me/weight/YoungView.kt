/*
 * Draws up to three optional bitmaps (head, tail, overall) placed relative to an eye point and a
 * face height. Callers set the bitmaps, eyePointf, mFaceHeight, mImgScale and the offset
 * fractions, then the view positions each image on each draw. Each image's horizontal offset
 * fraction, taken of its own width, sets where it lines up with the scaled eye x. The paints live
 * in the companion object, so every instance shares them and each constructor re-creates them
 * through initPaints.
 */
package com.belrivio.me.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.belrivio.me.R
import com.belrivio.me.util.LogUtils
import java.util.ArrayList
import androidx.core.content.ContextCompat

class YoungView : View {
    var headBitmap: Bitmap? = null
    var tailBitmap: Bitmap? = null
    var overallBitmap: Bitmap? = null
    var mFaceScaleX = 0f
    var mFaceScaleY = 0f
    var mFaceHeight = 0
    var mDegrees = 0

    /**
     * 头部图片相对人脸的偏移比例坐标
     */
    var headOffsetX = 0.5f
    var headOffsetY = 0.5f

    /**
     * 尾部图片相对人脸的偏移比例坐标
     */
    var tailOffsetX = 0.5f
    var tailOffsetY = 0.5f

    /**
     * 整体图片相对人脸的偏移比例坐标
     */
    var overallOffsetX = 0.5f
    var overallOffsetY = 0.5f

    /**
     * 图片的缩放比例系数
     */
    var mImgScale = 1.0f
    var eyePointf = PointF(0.0f, 0.0f)

    constructor(context: Context?) : super(context) {
        initPaints(context)
    }

    /**
     * Every constructor calls this, so both lateinit paints are set before onDraw reads
     * bitmapPaint. It uses the view's own context when the argument is null.
     */
    fun initPaints(context: Context?) {
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = ContextCompat.getColor(if (context == null) getContext() else context, R.color.greenColor)
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = 3f
        bitmapPaint = Paint().apply {
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (null != headBitmap) {
            val w = headBitmap!!.width
            val h = headBitmap!!.height
            LogUtils.d("w= $w h= $h")
            // The head's bottom edge sits faceHeight*headOffsetY above the eye in scaled units.
            // For example, eye (100,200), scale 1, faceHeight 80, offsets 0.5 and a 60x40 head
            // give left 70 and top 120. Bitmap sizes are not multiplied by mImgScale.
            val left = 0f + eyePointf.x * mImgScale - headBitmap!!.width * headOffsetX
            val top = 0f + (eyePointf.y - mFaceHeight * headOffsetY) * mImgScale - headBitmap!!.height
            canvas.drawBitmap(headBitmap!!, left, top, bitmapPaint)
        }
        if (null != tailBitmap) {
            val w = tailBitmap!!.width
            // The tail's top edge starts faceHeight*(1 - tailOffsetY) below the eye, so the
            // numbers above give y 240.
            val left = 0f + eyePointf.x * mImgScale - w * tailOffsetX
            val top = 0f + (eyePointf.y + mFaceHeight - mFaceHeight * tailOffsetY) * mImgScale
            canvas.drawBitmap(tailBitmap!!, left, top, bitmapPaint)
        }
        if (null != overallBitmap) {
            val w = overallBitmap!!.width
            // The overall bitmap uses the same vertical rule as the tail, with its own offsets.
            val left = 0f + eyePointf.x * mImgScale - w * overallOffsetX
            val top = 0f + (eyePointf.y + mFaceHeight - mFaceHeight * overallOffsetY) * mImgScale
            canvas.drawBitmap(overallBitmap!!, left, top, bitmapPaint)
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaints(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaints(context)
    }

    companion object {
        lateinit var paint: Paint
        lateinit var bitmapPaint: Paint
        private val pointsArray = ArrayList<Int>()
    }
}
