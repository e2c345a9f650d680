/*
 * Draws a solid triangle filling the drawable's bounds, pointing in one of four directions, using
 * an anti-aliased paint rather than the colour drawable's own colour state. The triangle path is
 * rebuilt whenever the bounds change, and built on first draw if no bounds change came first.
 * Colour, alpha and colour filter all go to the paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

public final class TriangleDrawable extends ColorDrawable
{
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int direction;
    public Path path;
    
    /**
     * Creates a new instance of TriangleDrawable.
     * 
     * @param color The color
     * @param direction The direction the tip points to: 0 left, 1 up, 2 right, 3 down
     */
    public TriangleDrawable(final int color, final int direction)
    {
        super();
        paint.setColor(color);
        this.direction = direction;
    }
    
    /**
     * Uses only the rect's width and height, so the points start at (0,0) rather than at the
     * rect's left and top. Integer halves round down: a 20x7 rect pointing right gives (0,0),
     * (20,3), (0,7). A direction outside 0 to 3 matches no case and leaves an empty path, so
     * nothing is drawn.
     */
    public final synchronized void updatePath(final Rect rect)
    {
        path = new Path();
        switch (direction)
        {
            // tip on the right
            case 2:
            path.moveTo(0, 0);
            path.lineTo(rect.width(), rect.height() / 2);
            path.lineTo(0, rect.height());
            path.lineTo(0, 0);
            break;
            
            // tip at the top
            case 1:
            path.moveTo(0, rect.height());
            path.lineTo(rect.width() / 2, 0);
            path.lineTo(rect.width(), rect.height());
            path.lineTo(0, rect.height());
            break;
            
            // tip on the left
            case 0:
            path.moveTo(rect.width(), rect.height());
            path.lineTo(0, rect.height() / 2);
            path.lineTo(rect.width(), 0);
            path.lineTo(rect.width(), rect.height());
            break;
            
            // tip at the bottom
            case 3:
            path.moveTo(0, 0);
            path.lineTo(rect.width() / 2, rect.height());
            path.lineTo(rect.width(), 0);
            path.lineTo(0, 0);
            break;
        }
        
        path.close();
    }
    
    @Override
    public final void draw(final Canvas canvas)
    {
        canvas.drawColor(Color.TRANSPARENT);
        if (path == null)
        {
            // getBounds covers a draw that arrives before any bounds change has built the path.
            updatePath(getBounds());
        }
        canvas.drawPath(path, paint);
    }
    
    @Override
    public final int getOpacity()
    {
        // Opacity is read from the paint colour's alpha, its top 8 bits. Alpha 0 gives TRANSPARENT
        // and 255 gives OPAQUE; any other alpha, or any colour filter, gives TRANSLUCENT. For
        // example, 0x80FF0000 has alpha 128 and is TRANSLUCENT.
        if (paint.getColorFilter() == null)
        {
            int alpha = paint.getColor() >>> 24;
            if (alpha == 0)
            {
                return PixelFormat.TRANSPARENT;
            }
            if (alpha == 0xFF)
            {
                return PixelFormat.OPAQUE;
            }
        }
        return PixelFormat.TRANSLUCENT;
    }
    
    @Override
    public final void onBoundsChange(final Rect bounds)
    {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }
    
    @Override
    public final void setAlpha(final int alpha)
    {
        paint.setAlpha(alpha);
    }
    
    @Override
    public final void setColor(final int color)
    {
        paint.setColor(color);
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public final void setColorFilter(final ColorFilter colorFilter)
    {
        paint.setColorFilter(colorFilter);
    }
}
