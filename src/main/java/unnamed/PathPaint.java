/*
 * Pairs a path with its paint, copying both so later edits to the arguments leave this pair
 * unchanged.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class PathPaint {
    public final Paint paint;
    public final Path path;

    public PathPaint(Path path, Paint paint) {
        this.paint = new Paint(paint);
        this.path = new Path(path);
    }
}
