package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * Hands a bitmap to a stream as its one item (kind 1: the source photo of the hair segmentation).
 */
public final class BitmapCallable implements Callable<Bitmap> {
    public final Bitmap bitmap;
    public final int kind;

    public BitmapCallable(Bitmap bitmap, int kind) {
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final Bitmap call() {
        // The same bitmap object is returned, not a copy, so later changes to it show up
        // downstream. kind is not read.
        return bitmap;
    }
}
