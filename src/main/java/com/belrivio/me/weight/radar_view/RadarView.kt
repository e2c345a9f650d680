/*
 * Lays out the chart in onDraw from the view's current size. Spokes start straight up and step
 * clockwise by angle, polygon places each corner with sin and cos, and drawLabel places both
 * vertex and value labels. Nothing is drawn with fewer than three vertices or when no radius is
 * left after room is made for the labels. Data sets are drawn only while maxValue is positive, and
 * animHelper keeps one animator per data set.
 */
package com.belrivio.me.weight.radar_view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.belrivio.me.R
import unnamed.RadarData
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * A radar chart: [radarLayer] nested polygons with one vertex per entry of vertex_text, the
 * labels outside them, and each [RadarData] in [dataList] drawn as a filled polygon whose corner
 * i lies at valueList[i] / [maxValue] of the radius; its value labels stand one line further out
 * than the vertex labels. Labels are moved inward where they would leave the view. A background
 * bitmap, when set, is drawn inside the chart's circle.
 */
class RadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Sets are drawn in list order, so later sets lie over earlier ones. A set's index also
     * decides how many lines out its value labels sit.
     */
    val dataList = ArrayList<RadarData>()
    /**
     * The value that reaches the outer layer; zero or less skips every data set.
     */
    var maxValue = 0f
    /** Angle between two spokes, in radians. */
    var angle = 0.0
    val animHelper = RadarAnimHelper(this)

    private val layerLineColor: Int
    private val layerLineWidth: Float
    private val radarLayer: Int
    private val radarLineColor: Int
    private val radarLineEnable: Boolean
    private val radarLineWidth: Float
    private val vertexLineColor: Int
    private val vertexLineWidth: Float
    private val vertexText: List<CharSequence>
    private val vertexTextColor: Int
    private val vertexTextOffset: Float
    private val vertexTextSize: Float
    private var bitmapBg: Bitmap? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.RadarView, defStyleAttr, 0)
        layerLineColor = a.getColor(R.styleable.RadarView_layer_line_color, Color.LTGRAY)
        layerLineWidth = a.getDimension(R.styleable.RadarView_layer_line_width, density)
        maxValue = a.getFloat(R.styleable.RadarView_max_value, 0f)
        radarLayer = a.getInt(R.styleable.RadarView_radar_layer, 4)
        radarLineColor = a.getColor(R.styleable.RadarView_radar_line_color, Color.rgb(63, 81, 181))
        radarLineEnable = a.getBoolean(R.styleable.RadarView_radar_line_enable, true)
        radarLineWidth = a.getDimension(R.styleable.RadarView_radar_line_width, 2 * density)
        vertexLineColor = a.getColor(R.styleable.RadarView_vertex_line_color, Color.LTGRAY)
        vertexLineWidth = a.getDimension(R.styleable.RadarView_vertex_line_width, density)
        vertexText = a.getTextArray(R.styleable.RadarView_vertex_text)?.toList() ?: emptyList()
        vertexTextColor = a.getColor(R.styleable.RadarView_vertex_text_color, Color.DKGRAY)
        vertexTextOffset = a.getDimension(R.styleable.RadarView_vertex_text_offset, 8 * density)
        vertexTextSize = a.getDimension(R.styleable.RadarView_vertex_text_size, 12 * density)
        a.recycle()
        textPaint.textSize = vertexTextSize
        // vertexText is assigned above, so maxVertexIndex can be read here. Example: five labels
        // give 2π / 5, which is 72° between spokes. With no labels the angle is not finite, but
        // onDraw returns before using it because the count is below 3.
        angle = 2 * Math.PI / (maxVertexIndex + 1)
    }

    /** Index of the last vertex: one vertex per label. */
    val maxVertexIndex: Int
        get() = vertexText.size - 1

    fun setBitmapBg(bitmap: Bitmap) {
        bitmapBg = bitmap
        invalidate()
    }

    fun getBitmapBg(): Bitmap? = bitmapBg

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = maxVertexIndex + 1
        val cx = width / 2f
        val cy = height / 2f
        // Example: a 400 px square view with an 8 px offset, 12 px text and a font spacing of 14
        // px, holding two data sets, gives 200 - 8 - 12 - 28 = 152 px. The room is reserved for at
        // least one line even when dataList is empty.
        val radius = min(width, height) / 2f - vertexTextOffset - vertexTextSize - textPaint.fontSpacing * max(1, dataList.size)
        if (count < 3 || radius <= 0f) return

        // The background is drawn first so the layers and polygons sit on top of it. A recycled
        // bitmap is skipped, and the bitmap is stretched to the square that bounds the circle.
        bitmapBg?.takeIf { !it.isRecycled }?.let {
            canvas.drawBitmap(it, null, RectF(cx - radius, cy - radius, cx + radius, cy + radius), bitmapPaint)
        }

        linePaint.color = layerLineColor
        linePaint.strokeWidth = layerLineWidth
        // Layer k of radarLayer has radius radius * k / radarLayer, so with 4 layers the rings sit
        // at 25, 50, 75 and 100 % of the radius.
        for (layer in 1..radarLayer) {
            canvas.drawPath(polygon(cx, cy, radius * layer / radarLayer, count) { 1f }, linePaint)
        }
        linePaint.color = vertexLineColor
        linePaint.strokeWidth = vertexLineWidth
        textPaint.color = vertexTextColor
        for (i in 0 until count) {
            // Angle 0 points straight up, and because the cosine is subtracted from cy, growing
            // angles turn clockwise.
            val x = cx + radius * sin(angle * i).toFloat()
            val y = cy - radius * cos(angle * i).toFloat()
            canvas.drawLine(cx, cy, x, y, linePaint)
            drawLabel(canvas, vertexText[i].toString(), i, cx, cy, radius, 0)
        }

        if (maxValue <= 0f) return
        for ((n, data) in dataList.withIndex()) {
            val values = data.valueList
            // A missing value counts as 0, so a short valueList pulls those corners to the centre.
            // Values above maxValue place corners outside the outer layer.
            val path = polygon(cx, cy, radius, count) { i -> (values.getOrNull(i) ?: 0f) / maxValue }
            fillPaint.color = data.color
            // The alpha is set after the colour, so each fill is drawn at 80 of 255 whatever alpha
            // data.color carries.
            fillPaint.alpha = 80
            canvas.drawPath(path, fillPaint)
            if (radarLineEnable) {
                linePaint.color = data.color
                // A data set's own line width takes precedence when it is positive.
                linePaint.strokeWidth = if (data.lineWidth > 0f) data.lineWidth else radarLineWidth
                canvas.drawPath(path, linePaint)
            }
            if (data.valueTextEnabled) {
                textPaint.color = data.color
                for (i in 0 until count) {
                    val text = data.valueTextList.getOrNull(i) ?: continue
                    // Set n writes at line n + 1, so the first set's values sit one line beyond
                    // the vertex labels.
                    drawLabel(canvas, text, i, cx, cy, radius, n + 1)
                }
            }
        }
    }

    /** Draws a label at vertex i, [line] lines further out than its vertex label, and inside the view. */
    private fun drawLabel(canvas: Canvas, text: String, i: Int, cx: Float, cy: Float, radius: Float, line: Int) {
        val half = textPaint.measureText(text) / 2
        val tx = cx + (radius + vertexTextOffset) * sin(angle * i).toFloat()
        // Half the text size is added to the baseline so the label sits roughly centred,
        // vertically, on the end of its spoke.
        val ty = cy - (radius + vertexTextOffset) * cos(angle * i).toFloat() + vertexTextSize / 2
        // Labels on the upper half move up by one line per step and labels on the lower half move
        // down, so added lines stack away from the centre.
        val out = if (cos(angle * i) >= 0) -textPaint.fontSpacing else textPaint.fontSpacing
        // x is clamped so the centred text keeps half its width inside the view. For example, a 60
        // px label at tx = 10 is drawn at x = 30.
        canvas.drawText(text, max(half, min(tx, width - half)), ty + line * out, textPaint)
    }

    /**
     * share(i) scales the radius at vertex i; the layers pass 1, which gives a regular polygon.
     */
    private fun polygon(cx: Float, cy: Float, radius: Float, count: Int, share: (Int) -> Float): Path {
        val path = Path()
        for (i in 0 until count) {
            val r = radius * share(i)
            val x = cx + r * sin(angle * i).toFloat()
            val y = cy - r * cos(angle * i).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        return path
    }

    /** The running value animations of a radar view, one per data set. */
    class RadarAnimHelper(val view: RadarView) {
        /**
         * Keyed by the data set object, so each set has at most one animator in this map.
         */
        val animatorMap = HashMap<RadarData, ValueAnimator>()
    }
}
