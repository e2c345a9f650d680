/*
 * Routes each click of the age home screen to its fragment by the kind fixed at construction, so
 * one class serves every button. Two kinds lead to each of the camera and gallery actions. The
 * history and back actions are debounced with different windows, and back also reports an
 * analytics event before popping the fragment.
 */
package unnamed;

import android.view.View;

import com.belrivio.me.ui.age.FaceHomeFragment;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.Utils;

/**
 * Clicks of the age entry screen: 0 and 3 open the camera, 1 and 2 the gallery, 4 the photo
 * history and 5 goes back.
 */
public final class FaceHomeClickListener implements View.OnClickListener {
    public final FaceHomeFragment fragment;
    public final int kind;

    public FaceHomeClickListener(FaceHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 to 4 falls to default and acts as back.
        switch (kind) {
            case 0:
            case 3:
                fragment.camera();
                break;
            case 1:
            case 2:
                fragment.picture();
                break;
            case 4:
                // A second tap within 500 ms is dropped, so the history picker is not opened
                // twice.
                if (ClickUtil.isFastDoubleClick(500L)) {
                    return;
                }
                // The picker is given the fragment's openPage as its callback, so a chosen photo
                // is handed back to the fragment.
                PhotoHistoryPicker.showPhotoHistory(fragment, "age", fragment::openPage);
                break;
            default:
                // Back uses a longer 1500 ms window, and the event is logged only for a tap that
                // gets through, just before pop.
                if (ClickUtil.isFastDoubleClick(1500L)) {
                    return;
                }
                Utils.event(fragment.getContext(), "user_view", "age_home_back");
                fragment.pop();
                break;
        }
    }
}
