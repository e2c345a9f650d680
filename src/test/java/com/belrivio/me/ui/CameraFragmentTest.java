package com.belrivio.me.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.FragmentActivity;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.ui.old.FaceHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi", shadows = CameraFragmentTest.FaceCamera.class)
public class CameraFragmentTest {

    /** Robolectric's camera takes empty pictures; this one takes the picture the test sets. */
    @Implements(Camera.class)
    public static class FaceCamera extends ShadowCamera {
        static Bitmap picture;

        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(FacePictures.jpeg(picture), camera);
        }
    }

    @Test
    public void capturedFaceGoesToTheOldResult() throws Exception {
        AppStarter app = capture(FacePictures.face());

        app.waitFor("old result", () -> app.top() instanceof DetectFragment);
        assertNotNull(((DetectFragment) app.top()).dstBitmap);
    }

    @Test
    public void aCapturedPictureWithoutAFaceClosesTheCamera() throws Exception {
        AppStarter app = capture(FacePictures.plain());

        FragmentActivity activity = (FragmentActivity) app.activity();
        app.waitFor("the no-face dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("no_face") != null);
        assertTrue(AppStarter.topFragment(activity) instanceof FaceHomeFragment);
    }

    /** Opens the old-age camera from its home entry and takes the picture. */
    private static AppStarter capture(Bitmap picture) {
        FaceCamera.picture = picture;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppStarter app = new AppStarter();
        app.tapHomeEntry(R.id.cv_oldme, () -> app.top() instanceof FaceHomeFragment);
        app.top().getView().findViewById(R.id.rl_camera).performClick();
        app.waitFor("camera", () -> app.top() instanceof CameraFragment);

        // The device makes the preview surface, and the view opens the camera for it.
        SurfaceView preview = app.top().getView().findViewById(R.id.camera_surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        app.run(1500);
        app.top().getView().findViewById(R.id.bt_capture).performClick();
        return app;
    }
}
