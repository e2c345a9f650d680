/*
 * Paints a debug view of a motion path on a Canvas: path segments, dashed measure guides, diamond
 * markers at key positions and circles at both ends. drawPathDecorations is the entry point; it
 * chooses guides by pathMotionType and calls four measure helpers. The helpers use the first and
 * last x,y pairs of points as the start and end, and they share textPaint, measurePaint and the
 * textBounds Rect, which each getTextBounds call overwrites before drawing its label. Callers must
 * fill points with at least two floats, and must set path, curvePoints and keyModes before any key
 * marker is drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * This class is responsible for painting MotionLayout paths and animation points.
 */
public final class MotionPathPainter {
    public final MotionLayout motionLayout;
    public final Paint pathPaint;
    public final Paint endpointPaint;
    public final Paint measurePaint;
    public final Paint textPaint;
    public final Paint keyPaint;
    public final Rect textBounds;
    /**
     * Flat x,y pairs; index 0-1 is the start and the last two are the end for every helper.
     */
    public float[] points;
    public Path path;
    /**
     * Number of keyModes entries scanned when pathMotionType is 4.
     */
    public int pointCount;
    /**
     * Key positions as x,y pairs; marker i reads indices 2i and 2i+1, so 100 floats hold 50
     * positions, matching the 50 keyModes.
     */
    public final float[] curvePoints = new float[100];
    public final float[] tempPoints = new float[8];
    /**
     * Per-key guide choice for pathMotionType 4: 0 hides the marker, 1 diagonal, 2 horizontal, 3
     * measured against the view size.
     */
    public final int[] keyModes = new int[50];

    public MotionPathPainter(MotionLayout motionLayout) {
        this.motionLayout = motionLayout;
        this.textBounds = new Rect();

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setColor(0xFFFFAA33);
        pathPaint.setStrokeWidth(2f);
        pathPaint.setStyle(Paint.Style.STROKE);

        endpointPaint = new Paint();
        endpointPaint.setAntiAlias(true);
        endpointPaint.setColor(0xFFE0759A);
        endpointPaint.setStrokeWidth(2f);
        endpointPaint.setStyle(Paint.Style.STROKE);

        measurePaint = new Paint();
        measurePaint.setAntiAlias(true);
        measurePaint.setColor(0xFF33AA00);
        measurePaint.setStrokeWidth(2f);
        measurePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFF33AA00);
        // Text size is 12 scaled by screen density, e.g. 24 px at density 2.0.
        textPaint.setTextSize(12f * motionLayout.getContext().getResources().getDisplayMetrics().density);

        keyPaint = new Paint();
        keyPaint.setAntiAlias(true);

        // Dash of 4 px drawn and 8 px skipped makes every measurePaint guide dashed.
        measurePaint.setPathEffect(new DashPathEffect(new float[]{4f, 8f}, 0));
    }

    public final void drawPathDecorations(Canvas canvas, int pathMotionType, int keyFrameType, ys2 viewController) {
        Paint paint = measurePaint;
        int[] modes = keyModes;
        
        // In mode 4 the start-to-end line is drawn only if some key among the first pointCount
        // uses mode 1, and the bounds guide only if some key uses mode 2.
        if (pathMotionType == 4) {
            boolean hasVisibleKey = false;
            boolean hasInvisibleKey = false;
            
            for (int i = 0; i < pointCount; i++) {
                if (modes[i] == 1) {
                    hasVisibleKey = true;
                }
                if (modes[i] == 2) {
                    hasInvisibleKey = true;
                }
            }
            
            if (hasVisibleKey) {
                canvas.drawLine(points[0], points[1], 
                    points[points.length - 2], points[points.length - 1], paint);
            }
            
            if (hasInvisibleKey) {
                drawBoundsMeasure(canvas);
            }
        }
        
        if (pathMotionType == 2) {
            canvas.drawLine(points[0], points[1], 
                points[points.length - 2], points[points.length - 1], paint);
        }
        
        if (pathMotionType == 3) {
            drawBoundsMeasure(canvas);
        }
        
        // drawLines takes four floats per segment, so points [x0,y0,x1,y1,x2,y2,x3,y3] draws
        // segments 0-1 and 2-3, not a connected line.
        canvas.drawLines(points, pathPaint);
        
        // Width and height of viewController.a, or 0 when it is null, are passed to
        // drawVerticalMeasure.
        int motionId = 0;
        int motionEventId = 0;
        if (viewController.a != null) {
            motionId = viewController.a.getWidth();
            motionEventId = viewController.a.getHeight();
        }
        
        // Skips the first and last key positions; with keyFrameType 5 markers are drawn for i = 1,
        // 2 and 3, reading keyModes at i-1.
        for (int i = 1; i < keyFrameType - 1; i++) {
            if (pathMotionType == 4 && keyModes[i - 1] == 0) {
                continue;
            }
            
            // Diamond marker around the key position.
            int pointIndex = i * 2;
            float x = curvePoints[pointIndex];
            float y = curvePoints[pointIndex + 1];
            
            path.reset();
            // Corners sit 10 px from the center; at (50,60) they are (50,70), (60,60), (50,50) and
            // (40,60).
            path.moveTo(x, y + 10f);
            path.lineTo(x + 10f, y);
            path.lineTo(x, y - 10f);
            path.lineTo(x - 10f, y);
            path.close();
            
            int keyIndex = i - 1;
            gt2 keyCycle = (gt2) viewController.s.get(keyIndex);
            Paint drawPaint = keyPaint;
            
            if (pathMotionType == 4) {
                int mode = modes[keyIndex];
                if (mode == 1) {
                    drawDiagonalMeasure(canvas, x - 0f, y - 0f);
                } else if (mode == 2) {
                    drawHorizontalMeasure(canvas, x - 0f, y - 0f);
                } else if (mode == 3) {
                    drawVerticalMeasure(canvas, x - 0f, y - 0f, motionId, motionEventId);
                }
                canvas.drawPath(path, drawPaint);
            }
            
            if (pathMotionType == 2) {
                drawDiagonalMeasure(canvas, x - 0f, y - 0f);
            }
            
            if (pathMotionType == 3) {
                drawHorizontalMeasure(canvas, x - 0f, y - 0f);
            }
            
            if (pathMotionType == 6) {
                drawVerticalMeasure(canvas, x - 0f, y - 0f, motionId, motionEventId);
            }
            
            canvas.drawPath(path, drawPaint);
        }
        
        float[] pathPoints = points;
        // Both ends are marked with radius-8 circles in endpointPaint.
        if (pathPoints.length > 1) {
            canvas.drawCircle(points[0], points[1], 8f, endpointPaint);
            canvas.drawCircle(points[points.length - 2], points[points.length - 1], 8f, endpointPaint);
        }
    }

    /**
     * Draws a horizontal guide at the larger y between the two x values, then a vertical guide at
     * the smaller x across both y values; start (10,20) and end (50,80) give (10,80)-(50,80) and
     * (10,20)-(10,80).
     */
    public final void drawBoundsMeasure(Canvas canvas) {
        float startX = points[0];
        float startY = points[1];
        float endX = points[points.length - 2];
        float endY = points[points.length - 1];

        float minX = Math.min(startX, endX);
        float maxY = Math.max(startY, endY);
        float maxX = Math.max(startX, endX);
        float stopY = Math.max(startY, endY);

        canvas.drawLine(minX, maxY, maxX, stopY, measurePaint);
        canvas.drawLine(
            Math.min(startX, endX),
            Math.min(startY, endY),
            Math.min(startX, endX),
            Math.max(startY, endY),
            measurePaint
        );
    }

    /**
     * Labels a key point by its position inside the start-end box: the x distance from the smaller
     * x over the x span, and the y distance above the larger y over the y span.
     */
    public final void drawHorizontalMeasure(Canvas canvas, float x, float y) {
        float startX = points[0];
        float startY = points[1];
        float endX = points[points.length - 2];
        float endY = points[points.length - 1];

        float minX = Math.min(startX, endX);
        float maxY = Math.max(startY, endY);

        float dx = x - Math.min(startX, endX);
        float dy = Math.max(startY, endY) - y;

        // Multiplying by 100, adding 0.5, truncating and dividing by 100 rounds to two decimals;
        // dx 25 over span 40 gives 62.5+0.5, then 63, then 0.63. A zero span makes the quotient
        // infinite or NaN, and the int cast turns that into an int limit or 0.
        String horizontalText = "" + (int) ((dx * 100f) / Math.abs(endX - startX) + 0.5) / 100f;
        int textLength = horizontalText.length();
        textPaint.getTextBounds(horizontalText, 0, textLength, textBounds);

        // Label is centred over the guide, half of dx past minX, and 20 px above the point.
        canvas.drawText(
            horizontalText,
            dx / 2f - textBounds.width() / 2 + minX,
            y - 20f,
            textPaint
        );
        canvas.drawLine(x, y, Math.min(startX, endX), y, measurePaint);

        String verticalText = "" + (int) ((dy * 100f) / Math.abs(endY - startY) + 0.5) / 100f;
        textPaint.getTextBounds(verticalText, 0, verticalText.length(), textBounds);

        // Second label sits 5 px right of the point, centred on the vertical guide.
        canvas.drawText(
            verticalText,
            x + 5f,
            maxY - (dy / 2f - textBounds.height() / 2),
            textPaint
        );
        canvas.drawLine(x, y, x, Math.max(startY, endY), measurePaint);
    }

    /**
     * Drops a perpendicular from the key point to the start-end line and labels its length as a
     * fraction of the line length.
     */
    public final void drawDiagonalMeasure(Canvas canvas, float x, float y) {
        float startX = points[0];
        float startY = points[1];
        float endX = points[points.length - 2];
        float endY = points[points.length - 1];
        
        float lineLength = (float) Math.hypot(startX - endX, startY - endY);
        float dx = endX - startX;
        float dy = endY - startY;
        
        // t is the projection ((p-s)·d)/|d|²; start (0,0), end (100,0) and point (30,40) give t
        // 0.3, foot (30,0), distance 40, and label (int)(40*100/100)/100 = 0.4, truncated rather
        // than rounded.
        float t = ((x - startX) * dx + (y - startY) * dy) / (lineLength * lineLength);
        float projectedX = startX + t * dx;
        float projectedY = startY + t * dy;
        
        Path measurePath = new Path();
        measurePath.moveTo(x, y);
        measurePath.lineTo(projectedX, projectedY);
        
        float distance = (float) Math.hypot(projectedX - x, projectedY - y);
        String text = "" + (int) (distance * 100 / lineLength) / 100.0f;
        int textLength = text.length();
        textPaint.getTextBounds(text, 0, textLength, textBounds);
        
        // Text follows measurePath, so it lies along the perpendicular, is centred on it and is
        // lifted 20 px off it.
        canvas.drawTextOnPath(
            text,
            measurePath,
            distance / 2f - textBounds.width() / 2,
            -20f,
            textPaint
        );
        
        canvas.drawLine(x, y, projectedX, projectedY, measurePaint);
    }

    /**
     * Labels the point relative to the whole MotionLayout: x minus half of id1, over the layout
     * width minus id1, and the same for y with id2 and the height. With x 150, id1 100 and width
     * 500 this is (150-50)*100/400 = 25, plus 0.5 truncated to 25, giving 0.25. id1/2 is integer
     * division, so an id1 of 101 subtracts 50.
     */
    public final void drawVerticalMeasure(Canvas canvas, float x, float y, int id1, int id2) {
        float dx = x;
        float dy = y;

        String horizontalOffset = "" + 
            (int) ((dx - id1 / 2) * 100 / (motionLayout.getWidth() - id1) + 0.5) / 100f;
        int offsetLength = horizontalOffset.length();
        textPaint.getTextBounds(horizontalOffset, 0, offsetLength, textBounds);

        canvas.drawText(
            horizontalOffset,
            dx / 2f - textBounds.width() / 2 + 0f,
            dy - 20f,
            textPaint
        );

        // Math.min(0f,1f) is 0, so this guide runs to x 0, and the later Math.max(0f,1f) sends the
        // vertical guide to y 1.
        canvas.drawLine(
            dx,
            dy,
            Math.min(0f, 1f),
            dy,
            measurePaint
        );

        String verticalOffset = "" + 
            (int) ((dy - id2 / 2) * 100 / (motionLayout.getHeight() - id2) + 0.5) / 100f;
        textPaint.getTextBounds(verticalOffset, 0, verticalOffset.length(), textBounds);

        canvas.drawText(
            verticalOffset,
            dx + 5f,
            0f - (dy / 2f - textBounds.height() / 2),
            textPaint
        );

        canvas.drawLine(
            dx,
            dy,
            dx,
            Math.max(0f, 1f),
            measurePaint
        );
    }
}
