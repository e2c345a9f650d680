package unnamed;

import android.view.View;

import com.belrivio.me.ui.christmas.ChristmasFragment2;

/**
 * Clicks of the photo-editor Christmas screen: 0 back, 1 removes the stickers put on the photo.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final ChristmasFragment2 fragment;
    public final int kind;

    public ImageClickListener(ChristmasFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.onBackPressedSupport();
        } else if (fragment.getPhotoEditor() != null) {
            fragment.getPhotoEditor().clearAllViews();
        }
    }
}
