/*
 * Captures the photo-editor view as a bitmap, saves it to the gallery, frees the bitmap, then
 * hands the saved path to the share flow.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.belrivio.me.ui.christmas.ChristmasFragment2;
import com.belrivio.me.util.BitmapUtils2;
import com.belrivio.me.util.FeatureImageActionHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Debounced save of the photo-editor Christmas screen: the edited photo goes to the gallery and
 * the share dialog follows.
 */
public final class DebounceClickAction implements Function1<View, Unit> {
    public final ChristmasFragment2 fragment;
    public final int kind;

    public DebounceClickAction(ChristmasFragment2 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(View view) {
        ChristmasBinding binding = fragment.getViewBinding();
        // Nothing is saved once the view is gone or the fragment is detached. Without this check
        // requireActivity below would throw.
        if (binding == null || fragment.getActivity() == null) {
            return Unit.INSTANCE;
        }
        // The capture is of the view as drawn, so the stickers are included in the saved picture.
        Bitmap bitmap = BitmapUtils2.getViewBitmap((View) binding.photoEditorView);
        String path = FeatureImageActionHelper.INSTANCE.saveBitmapToGallery(fragment.requireActivity(), bitmap, false, null, false);
        // The bitmap is recycled right after saving and must not be used past this line.
        bitmap.recycle();
        // The share step receives the path exactly as the save returned it.
        new ShareClickListener(fragment, 1).onSuccess(path);
        return Unit.INSTANCE;
    }
}
