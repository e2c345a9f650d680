package com.belrivio.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrivio.me.ui.HomeFragment;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.ClickUtil;
import com.belrivio.me.util.NTPTimeChecker;

import localcloud.AiFunctions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as a phone would: the application from the manifest, its launcher activity, then
 * each activity that the one in front starts, until the home screen shows. The looper runs on a
 * simulated clock in steps of 100 ms.
 */
public final class AppStarter {
    private static final long STEP_MS = 100;
    private static final long MAX_MS = 30_000;

    private ActivityController<? extends Activity> front;
    private final Deque<ActivityController<? extends Activity>> behind = new ArrayDeque<>();

    /** The activity in front. */
    public Activity activity() {
        return front.get();
    }

    /** Starts the launcher activity and follows it to the home screen; fails if it never shows. */
    public FragmentActivity startToHome() {
        freshProcess();
        // This machine serves the AI functions that the app's AIopt calls, unless a test points it elsewhere.
        if (System.getProperty(AiFunctions.URL_PROPERTY) == null) {
            try {
                AiFunctions.start();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (long t = 0; t < MAX_MS && home() == null; t += STEP_MS) {
            step();
        }
        if (home() == null) {
            throw new AssertionError("no home screen after " + MAX_MS + " ms; in front: " + activity());
        }
        return (FragmentActivity) activity();
    }

    /** Runs the looper for one step and opens the activity that was started meanwhile, if any. */
    public void step() {
        idle(STEP_MS);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            open(next);
        }
    }

    /** Runs the looper for the given time, in steps. */
    public void run(long ms) {
        for (long t = 0; t < ms; t += STEP_MS) {
            step();
        }
    }

    /** The home screen when it is the screen in front, else null. */
    public HomeFragment home() {
        if (!(activity() instanceof FragmentActivity)) {
            return null;
        }
        Fragment top = topFragment((FragmentActivity) activity());
        return top instanceof HomeFragment && top.isResumed() && top.getView() != null ? (HomeFragment) top : null;
    }

    /** Taps one of the home screen's entries, starting the app first if it has not started. */
    public void tapHomeEntry(int viewId) {
        if (front == null) {
            startToHome();
        }
        home().requireView().findViewById(viewId).performClick();
    }

    /** Taps the home entry, closes the ad that may show first, and runs the looper until done holds. */
    public void tapHomeEntry(int viewId, BooleanSupplier done) {
        tapHomeEntry(viewId);
        waitFor(activity().getResources().getResourceEntryName(viewId), () -> {
            ViewGroup content = activity().findViewById(android.R.id.content);
            View ad = content == null ? null : content.getChildAt(content.getChildCount() - 1);
            if (ad instanceof TextView && "Ad".contentEquals(((TextView) ad).getText())) {
                ad.performClick();
            }
            return done.getAsBoolean();
        });
    }

    /** Taps the home entry and returns the screen it opens, once that is in front. */
    public Fragment openHomeEntry(int viewId) {
        tapHomeEntry(viewId, () -> home() == null && top() != null && top().getView() != null);
        return top();
    }

    /**
     * Runs the looper, and lets work on background threads go on in real time, until the condition
     * holds; fails after 30 s.
     */
    public void waitFor(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; in front: " + activity() + " " + top()
                        + ", last toast: " + ShadowToast.getTextOfLatestToast());
            }
            step();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The newest screen of the activity in front. */
    public Fragment top() {
        return activity() instanceof FragmentActivity ? topFragment((FragmentActivity) activity()) : null;
    }

    /** The newest screen shown by the activity, dialogs left aside. */
    public static Fragment topFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.isAdded() && !f.isHidden() && !(f instanceof androidx.fragment.app.DialogFragment)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Gives the app what a fresh process has: the app's static state (the tap debounces of ClickUtil
     * and ButterKnife, the screens' start times, the cached network time) kept nothing from an earlier test in this JVM, which
     * ran on a clock and looper of its own. The clock starts after ClickUtil's 1.5 s double-tap window
     * from boot, as a phone is up far longer.
     */
    private static void freshProcess() {
        ClickUtil.forceClearAllClickTimes();
        MainActivity.fragmentLaunchTimes.clear();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // The network time is cached against elapsedRealtime, which an earlier test ran further.
            Field networkTime = NTPTimeChecker.class.getDeclaredField("lastNetworkTime");
            networkTime.setAccessible(true);
            networkTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, 1500 - SystemClock.elapsedRealtime())));
    }

    private void open(Intent intent) {
        if (front != null && front.get().isFinishing()) {
            front.pause().stop().destroy();
        } else if (front != null) {
            front.pause().stop();
            behind.push(front);
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            front = Robolectric.buildActivity(type, intent).setup();
            front.windowFocusChanged(true);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity " + intent.getComponent(), e);
        }
    }

    /** Back from the activity in front to the one that started it. */
    public void back() {
        front.get().finish();
        front.pause().stop().destroy();
        front = behind.pop();
        front.restart().resume();
        front.windowFocusChanged(true);
        idle(STEP_MS);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts of the activity's window that are on the screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
