/*
 * Draws a rating as stars. onMeasure sizes the view to star_max stars plus the gaps between them
 * along the chosen orientation. onDraw paints each star's hollow drawable and then clips the solid
 * drawable to the filled share of that star. The attributes are read once in init, and
 * setStarRating clamps the value and redraws.
 */
package com.belrivio.me.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.belrivio.me.R

/**
 * A row (or column) of star_max stars; the first star_rating of them are drawn solid, a fraction
 * as a partly solid star, the rest hollow.
 */
class StarBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val starMax: Int
    private var starRating: Float
    private val starWidth: Int
    private val starHeight: Int
    private val spaceWidth: Int
    private val vertical: Boolean
    private val solid: Drawable?
    private val hollow: Drawable?

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.StarBarView, defStyleAttr, 0)
        val density = resources.displayMetrics.density
        starMax = a.getInt(R.styleable.StarBarView_star_max, 5)
        starRating = a.getFloat(R.styleable.StarBarView_star_rating, 0f)
        starWidth = a.getDimensionPixelSize(R.styleable.StarBarView_star_width, (16 * density).toInt())
        starHeight = a.getDimensionPixelSize(R.styleable.StarBarView_star_height, (16 * density).toInt())
        spaceWidth = a.getDimensionPixelSize(R.styleable.StarBarView_space_width, (4 * density).toInt())
        // An orientation value of 1 means vertical; any other value means horizontal.
        vertical = a.getInt(R.styleable.StarBarView_star_orientation, 0) == 1
        solid = a.getDrawable(R.styleable.StarBarView_star_solid)
        hollow = a.getDrawable(R.styleable.StarBarView_star_hollow)
        a.recycle()
    }

    /** Ratings outside 0..star_max are clamped. */
    fun setStarRating(rating: Float) {
        starRating = rating.coerceIn(0f, starMax.toFloat())
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: 5 stars 16 px wide with 4 px gaps give 5 * 16 + 4 * 4 = 96 px. The gap count is
        // floored at 0, so star_max 0 does not yield a negative length.
        val length = starMax * (if (vertical) starHeight else starWidth) + (starMax - 1).coerceAtLeast(0) * spaceWidth
        setMeasuredDimension(
            resolveSize(if (vertical) starWidth else length, widthMeasureSpec),
            resolveSize(if (vertical) length else starHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until starMax) {
            val left = if (vertical) 0 else i * (starWidth + spaceWidth)
            val top = if (vertical) i * (starHeight + spaceWidth) else 0
            hollow?.setBounds(left, top, left + starWidth, top + starHeight)
            hollow?.draw(canvas)
            // The solid share of star i. A rating of 3.4 gives 1 for stars 0 to 2, 0.4 for star 3
            // and 0 for star 4.
            val filled = (starRating - i).coerceIn(0f, 1f)
            if (filled > 0f && solid != null) {
                solid.setBounds(left, top, left + starWidth, top + starHeight)
                canvas.save()
                // The clip keeps the left part of the star's width, even in vertical mode, so a
                // partial star fills from its left edge. Saving and restoring the canvas keeps the
                // clip from cutting off later stars.
                canvas.clipRect(left.toFloat(), top.toFloat(), left + starWidth * filled, (top + starHeight).toFloat())
                solid.draw(canvas)
                canvas.restore()
            }
        }
    }
}
