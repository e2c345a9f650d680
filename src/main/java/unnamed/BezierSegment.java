/*
 * Holds one cubic Bezier segment as two control points and an end vertex, and prints them to two
 * decimals.
 */
package unnamed;

import android.graphics.PointF;

public final class BezierSegment {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    @Override
    public final String toString() {
        // The vertex comes first in the output; a vertex at (1, 2) starts with "v=1.00,2.00".
        // String.format uses the default locale, so the decimal separator can be a comma.
        Object[] objArr = new Object[6];
        objArr[0] = Float.valueOf(this.vertex.x);
        objArr[1] = Float.valueOf(this.vertex.y);
        objArr[2] = Float.valueOf(this.controlPoint1.x);
        objArr[3] = Float.valueOf(this.controlPoint1.y);
        objArr[4] = Float.valueOf(this.controlPoint2.x);
        objArr[5] = Float.valueOf(this.controlPoint2.y);

        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", objArr);
    }

    public BezierSegment() {
        // The no-argument form starts all three points at the origin with fresh PointF objects.
        this.controlPoint1 = new PointF();
        this.controlPoint2 = new PointF();
        this.vertex = new PointF();
    }

    public BezierSegment(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        // The points are stored without copying, so later changes to the caller's PointF objects
        // show through.
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }
}
