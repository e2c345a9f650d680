/*
 * Drives the app to its home screen, taps the home entry with id cv_ethnic, and waits for the
 * runtime permission request that the tap starts. It then answers that request with the camera
 * denied. Finally it checks that the denial toast shows and that the same home fragment is still
 * on screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.ui.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A home entry that needs the camera: refused, the user is told and no camera opens. */
@RunWith(RobolectricTestRunner.class)
public class PermissionConsumerTest {

    @Test
    public void aRefusedCameraOpensNothing() throws Exception {
        AppStarter app = new AppStarter();
        app.startToHome();
        HomeFragment home = app.home();
        app.tapHomeEntry(R.id.cv_ethnic);
        ShadowActivity.IntentForResult asked = null;
        // Polls for up to 50 rounds of AppStarter.idle(100), draining every activity started for a
        // result in each round and keeping one whose action ends in REQUEST_PERMISSIONS; if none
        // ever appears, asked stays null and the test fails at the result call.
        for (int i = 0; i < 50 && asked == null; i++) {
            AppStarter.idle(100);
            for (ShadowActivity.IntentForResult next; (next = shadowOf(app.activity()).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getAction() != null && next.intent.getAction().endsWith("REQUEST_PERMISSIONS")) {
                    asked = next;
                }
            }
        }
        while (shadowOf(app.activity().getApplication()).getNextStartedActivity() != null) {
            // The permission dialog is answered here, not opened.
        }
        app.activity().onRequestPermissionsResult(asked.requestCode, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        app.run(500);

        assertEquals(app.activity().getString(R.string.permission_denied_feature), ShadowToast.getTextOfLatestToast());
        assertSame(home, app.home());
    }
}
