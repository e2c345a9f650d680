package unnamed;

import android.graphics.Bitmap;

import com.belrivio.me.util.LogUtils;

import io.reactivex.functions.Function;

/**
 * When the hair segmentation fails, the stream goes on with an empty (transparent) hair layer.
 */
public final class SegmentFallback implements Function<Throwable, Bitmap> {
    public final int kind;

    public SegmentFallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Bitmap apply(Throwable throwable) {
        LogUtils.e("hair segmentation failed: " + throwable);
        // ARGB_8888 pixels start at zero, so this 1x1 hair layer is fully transparent. RxJava does
        // not allow null as a value, so a real bitmap is returned.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
