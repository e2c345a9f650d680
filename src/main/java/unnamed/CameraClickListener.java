/*
 * Maps one camera screen button to one CameraFragment method by the index given at construction.
 */
package unnamed;

import android.view.View;

import com.belrivio.me.ui.CameraFragment;

/**
 * Click handler of the camera screen's buttons; index 0 to 5 runs capture, cameraRevert,
 * flashLight, photoHistory, album and close.
 */
public final class CameraClickListener implements View.OnClickListener {
    public final CameraFragment target;
    public final int index;

    public CameraClickListener(CameraFragment target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                target.capture();
                return;
            case 1:
                target.cameraRevert();
                return;
            case 2:
                target.flashLight();
                return;
            case 3:
                target.photoHistory();
                return;
            case 4:
                target.album();
                return;
            // Index 5 and any index outside 0 to 4 close the screen.
            default:
                target.close();
        }
    }
}
