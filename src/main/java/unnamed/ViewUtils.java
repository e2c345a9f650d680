/*
 * Static helpers for progress percent, minute-second text and system UI flags. The SDK level is
 * read once at class load.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Truncates j / j2 × 100 and clamps it to 0..100, and j2 ≤ 0 yields 0; for example, 1 of 3
     * gives 33, and 5 of 4 gives 100.
     */
    public static int percent(long j, long j2) {
        return Math.min(Math.max(0, j2 > 0 ? (int) (((((double) j) * 1.0d) / ((double) j2)) * 100.0d) : 0), 100);
    }

    /**
     * Turns milliseconds into mm:ss. Minutes are not wrapped at an hour, so 3,725,000 ms gives
     * 62:05. Zero or negative parts print as 00.
     */
    public static String formatTime(long j) {
        StringBuilder sb = new StringBuilder();
        long j2 = j / 60000;
        long j3 = (j % 3600000) % 60000;
        long j4 = j3 / 1000;
        if (j2 >= 10) {
            sb.append(j2);
        } else if (j2 > 0) {
            sb.append(0);
            sb.append(j2);
        } else {
            sb.append("00");
        }
        sb.append(":");
        if (j4 >= 10) {
            sb.append(j4);
        } else if (j4 > 0) {
            sb.append(0);
            sb.append(j4);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    /**
     * A null view is ignored. z true clears all flags; otherwise the flag set is chosen by SDK
     * level at 19 and at 16.
     */
    public static void setImmersive(View view, boolean z) {
        if (view != null) {
            int i = sdkVersion;
            if (z) {
                view.setSystemUiVisibility(0);
            } else if (i >= 19) {
                view.setSystemUiVisibility(3846);
            } else if (i >= 16) {
                view.setSystemUiVisibility(5);
            } else {
                view.setSystemUiVisibility(1);
            }
        }
    }
}
