package com.belrivio.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.belrivio.me.ui.DailyCheckinFragment;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.CommonUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;


/**
 * The face jobs' shared steps: pictures with and without a face, the two ways a picture reaches the
 * app (the gallery and the camera screen), and the result they come back with.
 */
public final class FacePictures {

    /** A skin-coloured oval on a blue background: the face detector finds a face. */
    public static Bitmap face() {
        Bitmap bitmap = plain();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A rosy tone: the palette's default filter drops the hues of 10 to 37 degrees that a
        // plain skin tone of one colour would have.
        paint.setColor(Color.rgb(230, 130, 120));
        new Canvas(bitmap).drawOval(120, 140, 360, 480, paint);
        return bitmap;
    }

    /** A plain blue picture: no face. */
    public static Bitmap plain() {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 90, 160));
        return bitmap;
    }

    public static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Opens the home entry, waits for the feature's home screen and picks a face on it. */
    public static void pickOnFeatureHome(AppStarter app, int entryId, Class<? extends Fragment> home) throws IOException {
        app.tapHomeEntry(entryId, () -> home.isInstance(app.top()));
        app.top().requireView().findViewById(R.id.rl_picture).performClick();
        pickFromGallery(app, face());
    }

    /** Answers the gallery pick that the activity asks for with a file holding the picture. */
    public static void pickFromGallery(AppStarter app, Bitmap picture) throws IOException {
        Activity activity = app.activity();
        ShadowActivity.IntentForResult pick = null;
        for (int i = 0; i < 50 && pick == null; i++) {
            AppStarter.idle(100);
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (Intent.ACTION_PICK.equals(next.intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(next.intent.getAction())) {
                    pick = next;
                }
            }
        }
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
            // The picker is answered here, not opened.
        }
        File file = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(picture));
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Starts the app and checks in on the given day of the series, whose reward unlocks a feature. */
    public static void checkIn(AppStarter app, int day) {
        CommonUtils.Companion.setSharedInt("current_checkin_day", day - 1);
        app.tapHomeEntry(R.id.ll_checkin, () -> app.top() instanceof DailyCheckinFragment);
        app.top().requireView().findViewById(R.id.btn_finish_set).performClick();
        app.activity().onBackPressed();
        app.waitFor("home", () -> app.home() != null);
    }

    /**
     * Passes a result's unlock popup as a user with the feature's check-in reward does: taps the ad
     * it offers (a rewarded ad may show once 60 s have passed since the start) and waits for the
     * watched ad to close the popup.
     */
    public static void watchTheUnlockAd(AppStarter app) {
        AppStarter.idle(60_000);
        PopupWindow gate = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View ad = gate.getContentView().findViewById(R.id.button_ad_container);
        if (!ad.isShown()) {
            throw new AssertionError("the unlock popup offers no ad");
        }
        ad.performClick();
        app.waitFor("the unlock popup to close", () -> !gate.isShowing());
    }

    /** Hands the picture on as the camera screen does once it has taken it. */
    public static void takePicture(AppStarter app, Bitmap picture) {
        ((MainActivity) app.activity()).onPictureTaken(jpeg(picture), 0, false);
    }

    /** Runs the looper until a new screen of that type (not the one given) is in front, and returns it. */
    public static <T extends Fragment> T awaitScreen(AppStarter app, Class<T> type, Fragment old) {
        app.waitFor(type.getSimpleName(), () -> type.isInstance(app.top()) && app.top() != old && app.top().getView() != null);
        return type.cast(app.top());
    }

    /** Waits for the result screen to show the server's picture in its result view, and returns it. */
    public static Bitmap resultPicture(AppStarter app, Class<? extends Fragment> screen) {
        app.waitFor(screen.getSimpleName() + " result", () -> screen.isInstance(app.top())
                && app.top().requireView().findViewById(R.id.resultImage).getVisibility() == View.VISIBLE);
        ImageView result = app.top().requireView().findViewById(R.id.resultImage);
        return ((BitmapDrawable) result.getDrawable()).getBitmap();
    }

    /** Whether a pixel is grey, as the task server's answers are. */
    public static boolean isGrey(int pixel) {
        return Math.abs(Color.red(pixel) - Color.blue(pixel)) <= 2 && Math.abs(Color.red(pixel) - Color.green(pixel)) <= 2;
    }
}
