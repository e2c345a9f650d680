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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.ClickUtil;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import unnamed.HomeItemClickListener;

/** The face jobs' shared steps: the home entry, a picture with or without a face, and waiting. */
public final class FaceJobs {
    public final AppStarter app = new AppStarter();
    public final MainActivity main;

    public FaceJobs() {
        // The debounce state is static, and an earlier test in this JVM ran on its own clock and
        // looper (ButterKnife's clicks stay off until a post that the looper's reset dropped).
        ClickUtil.forceClearAllClickTimes();
        MainActivity.fragmentLaunchTimes.clear();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        main = (MainActivity) app.startToHome();
        // A tap within 1.5 s of the clock's start counts as a double tap.
        app.run(1500);
    }

    /** Taps the home entry at that position, as the home screen's listener does. */
    public void openHomeEntry(int position) {
        new HomeItemClickListener(app.home(), position).onClick(app.home().getView());
        app.run(1000);
    }

    /** Opens the home entry at that position and picks the picture on the feature's home screen. */
    public void pickOnFeatureHome(int position, Class<? extends Fragment> home, boolean face) throws IOException {
        openHomeEntry(position);
        waitFor(home.getSimpleName(), () -> home.isInstance(top()));
        top().getView().findViewById(R.id.rl_picture).performClick();
        pickFromGallery(face);
    }

    /** Waits for the result screen to show the server's picture in its result view, and returns it. */
    public Bitmap resultPicture(Class<? extends Fragment> screen) {
        waitFor(screen.getSimpleName() + " result", () -> screen.isInstance(top())
                && top().getView().findViewById(R.id.resultImage).getVisibility() == View.VISIBLE);
        ImageView result = top().getView().findViewById(R.id.resultImage);
        return ((BitmapDrawable) result.getDrawable()).getBitmap();
    }

    /** Whether a pixel is grey, as the task server's answers are. */
    public static boolean isGrey(int pixel) {
        return Math.abs(Color.red(pixel) - Color.blue(pixel)) <= 2 && Math.abs(Color.red(pixel) - Color.green(pixel)) <= 2;
    }

    /** A skin-coloured oval on a plain background (a face for the detector), or the plain background. */
    public static Bitmap picture(boolean face) {
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(60, 110, 170));
        if (face) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(224, 172, 140));
            canvas.drawOval(120, 140, 360, 480, paint);
        }
        return bitmap;
    }

    /** The picture as a JPEG file in the app's cache. */
    public static File pictureFile(boolean face) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick-" + face + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(face).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Answers the gallery pick that the activity asked for with the picture. */
    public void pickFromGallery(boolean face) throws IOException {
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pictureFile(face))));
    }

    /** Runs the looper (and lets background work go on) until the condition holds; fails after 30 s. */
    public void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what + "; in front: " + top());
            }
            app.step();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public Fragment top() {
        return AppStarter.topFragment((FragmentActivity) app.activity());
    }
}
