/*
 * Turns two asynchronous results into old-age screen updates: a permission answer that saves the
 * picture or shows a message, and a hair bitmap passed to the face view.
 */
package unnamed;

import android.graphics.Bitmap;

import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.util.ToastUtils;

import io.reactivex.functions.Consumer;

/**
 * Results for the old-age result screen: 0 the storage permission for saving the picture, 1 the
 * segmented hair layer.
 */
public final class DetectConsumer implements Consumer<Object> {
    public final DetectFragment fragment;
    public final int kind;

    public DetectConsumer(DetectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        if (kind == 0) {
            // The value must be a Boolean. A null would throw while unboxing.
            if ((Boolean) value) {
                DetectFragment.presenterOf(fragment).savePicture();
            } else {
                ToastUtils.showMsg("don't have permission!");
            }
            return;
        }
        // The hair bitmap is stored on the fragment even when faceView is null. Only an existing
        // face view gets it right away.
        Bitmap hair = (Bitmap) value;
        fragment.hairBitmap = hair;
        if (fragment.faceView != null) {
            fragment.faceView.setHairBitmap(hair);
        }
    }
}
