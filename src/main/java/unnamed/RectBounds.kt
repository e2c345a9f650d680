/*
 * Value copy of a Rect: the four edges are read once at construction, so later changes to the
 * source do not affect it. toRect builds a new Rect on each call, and equality and hash use all
 * four edges.
 */
package unnamed

import android.graphics.Rect

class RectBounds(source: Rect) {
    val left: Int = source.left
    val top: Int = source.top
    val right: Int = source.right
    val bottom: Int = source.bottom

    fun toRect(): Rect {
        return Rect(left, top, right, bottom)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means an instance of any subclass never equals a plain RectBounds.
        if (other == null || javaClass != other.javaClass) return false
        val otherBounds = other as RectBounds
        if (left != otherBounds.left) return false
        if (top != otherBounds.top) return false
        if (right != otherBounds.right) return false
        return bottom == otherBounds.bottom
    }

    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        return "${javaClass.simpleName} { [$left,$top,$right,$bottom] }"
    }
}
