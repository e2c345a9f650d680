package unnamed;

import android.graphics.Bitmap;

import com.belrivio.me.ui.beauty.BeautySelectFragment;

/**
 * Builds the beauty contest screen with the two pictures chosen so far (either may be null).
 */
public final class BeautySelectFactory {

    private BeautySelectFactory() {
    }

    public static BeautySelectFragment create(Bitmap first, Bitmap second) {
        BeautySelectFragment fragment = new BeautySelectFragment();
        // Both are set on the new instance before it is returned; either may be null.
        fragment.setFirstBitmap(first);
        fragment.setSecondBitmap(second);
        return fragment;
    }
}
