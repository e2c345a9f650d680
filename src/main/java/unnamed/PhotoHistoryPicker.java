/*
 * A single static method builds the dialog on demand. It returns early for a detached fragment or
 * an empty history, logs the show under the caller's key, then adds one downscaled thumbnail per
 * stored path; each click logs the pick under the same key.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.belrivio.me.R;
import com.belrivio.me.util.PhotoHistoryManager;

import java.util.List;

/**
 * The photo history picker shared by the face screens and the camera: a dialog with the recent
 * photos; the tapped one closes it and goes to the callback.
 */
public final class PhotoHistoryPicker {

    /** Receives the file path of the photo picked from the history. */
    public interface PhotoHistoryCallback {
        void onPhotoSelected(String path);
    }

    public static void showPhotoHistory(Fragment fragment, String key, PhotoHistoryCallback callback) {
        Context context = fragment.getContext();
        // Both checks run before any work, so a detached fragment or one without a context shows
        // nothing and logs nothing.
        if (!fragment.isAdded() || context == null) {
            return;
        }
        List<String> paths = PhotoHistoryManager.getPaths(context);
        if (paths.isEmpty()) {
            return;
        }
        AnalyticsTracker.logEvent("f_history_show", key, null);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_photo_history);
        GridLayout grid = dialog.findViewById(R.id.grid_photo_history);
        // Each cell is a quarter of the screen width, e.g. a 1080 px wide screen gives 270 px
        // squares.
        int size = context.getResources().getDisplayMetrics().widthPixels / 4;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of each dimension, e.g. a 4000x3000 photo becomes
        // 1000x750, a sixteenth of the pixels.
        options.inSampleSize = 4;
        for (String path : paths) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // decodeFile returns null for a file it cannot decode, which leaves that cell blank
            // but still tappable.
            image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            image.setOnClickListener(v -> {
                dialog.dismiss();
                AnalyticsTracker.logEvent("f_history_pick", key, null);
                callback.onPhotoSelected(path);
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            grid.addView(image, params);
        }
        dialog.show();
    }
}
