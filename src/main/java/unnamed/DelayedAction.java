/*
 * A Runnable bound to an EthnicOriginFragment, where the flag picks the action. Flag 0 runs
 * face-point detection on the fragment's current bitmap, and any other flag returns the fragment
 * to home.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evvemex.predictor.fantastic.face.secret.ui.fragment.ethnic_origin.EthnicOriginFragment;
import com.belrivio.me.model.face.FirebaseFaceDetector;

public final class DelayedAction implements Runnable {
    public final int flag;
    public final EthnicOriginFragment fragment;

    public DelayedAction(EthnicOriginFragment fragment, int flag) {
        this.flag = flag;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int flag = this.flag;
        EthnicOriginFragment fragment = this.fragment;
        switch (flag) {
            case 0:
                Bitmap bitmap = fragment.getBitmap();
                // Detection is skipped when there is no bitmap or it has been recycled. Results go
                // to an ImageLoaderHelper bound to the fragment.
                if (bitmap != null && !bitmap.isRecycled()) {
                    FirebaseFaceDetector instance = FirebaseFaceDetector.getInstance();
                    Bitmap bitmap2 = fragment.getBitmap();

                    instance.detectFacePoint(bitmap2, new ImageLoaderHelper(fragment, 18));
                }
                return;
            default:
                fragment.popToHome();
                return;
        }
    }
}
