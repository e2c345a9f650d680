package com.belrivio.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.ClickUtil;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import unnamed.HomeItemClickListener;

/** Pictures for the face jobs, and the two ways a picture reaches the app: the gallery and the camera screen. */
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

    /** Opens the home entry at that position and runs the looper until its screen (or its ad) is done. */
    public static Fragment openFromHome(AppStarter app, int position) {
        // The tap debounce is static: a fresh process has no earlier taps, and taps in the first
        // 1.5 s after boot count as double taps.
        ClickUtil.forceClearAllClickTimes();
        app.run(1500);
        new HomeItemClickListener(app.home(), position).onClick(app.home().getView());
        app.run(3000);
        return AppStarter.topFragment((MainActivity) app.activity());
    }

    /** Answers the gallery pick that the activity asks for with a file holding the picture. */
    public static void pickFromGallery(AppStarter app, Bitmap picture) throws IOException {
        Activity activity = app.activity();
        ShadowActivity.IntentForResult pick = null;
        for (int i = 0; i < 50 && pick == null; i++) {
            AppStarter.idle(100);
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (Intent.ACTION_PICK.equals(next.intent.getAction())) {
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

    /** Hands the picture on as the camera screen does once it has taken it. */
    public static void takePicture(AppStarter app, Bitmap picture) {
        ((MainActivity) app.activity()).onPictureTaken(jpeg(picture), 0, false);
    }

    /** Runs the looper, waiting a little each step for background threads, until done holds; fails after 20 s. */
    public static void await(AppStarter app, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            app.step();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("not done; in front: " + AppStarter.topFragment((MainActivity) app.activity())
                    + ", last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Runs the looper until a new screen of that type (not the one given) is in front; work on
     * background threads takes real time, so each step also waits a little. Fails after 20 s.
     */
    public static <T extends Fragment> T awaitScreen(AppStarter app, Class<T> type, Fragment old) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            app.step();
            Fragment top = AppStarter.topFragment((MainActivity) app.activity());
            if (type.isInstance(top) && top != old && top.getView() != null) {
                return type.cast(top);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + "; in front: " + AppStarter.topFragment((MainActivity) app.activity())
                + ", last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
