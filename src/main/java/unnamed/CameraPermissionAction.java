package unnamed;

import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.palm.PalmCameraFragment;

/**
 * What a home entry does once the camera may be used: 0 cartoon and 1 ethnic origin open the app's
 * camera for their picture (MainActivity types 7 and 8), 2 opens the palm camera.
 */
public final class CameraPermissionAction implements Runnable {
    public final HomeFragment fragment;
    public final int action;

    public CameraPermissionAction(HomeFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void run() {
        // Checked first because the runnable can run after the fragment has left its activity;
        // then nothing is opened.
        if (!fragment.isAdded()) {
            return;
        }
        switch (action) {
            case 0:
                ((MainActivity) fragment._mActivity).openCamera(7);
                return;
            case 1:
                ((MainActivity) fragment._mActivity).openCamera(8);
                return;
            // Every action other than 0 and 1 opens the palm camera.
            default:
                fragment.start(new PalmCameraFragment());
        }
    }
}
