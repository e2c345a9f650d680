/*
 * Runs the old-age camera path end to end with a shadow Camera whose takePicture returns the
 * test's picture as JPEG. capture sets that picture, registers two cameras, grants the camera
 * permission, opens the camera from the old-age home, then fakes the surface creation and a first
 * preview frame so that the capture button shows before tapping it. A face must reach
 * DetectFragment with a result bitmap; a plain picture must bring up the no_face dialog and leave
 * the old-age home on top.
 */
package com.belrivio.me.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;
import com.belrivio.me.ui.old.DetectFragment;
import com.belrivio.me.ui.old.FaceHomeFragment;
import com.belrivio.me.weight.CameraSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi", shadows = CameraFragmentTest.FaceCamera.class)
public class CameraFragmentTest {

    /** Robolectric's camera takes empty pictures; this one takes the picture the test sets. */
    @Implements(Camera.class)
    public static class FaceCamera extends ShadowCamera {
        /**
         * Static because Robolectric creates the shadow instance itself; capture sets it before
         * the camera is opened.
         */
        static Bitmap picture;

        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The JPEG callback runs synchronously within takePicture; the shutter and raw
            // callbacks are never called.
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
        // The camera screen has closed back to the old-age home; topFragment skips the dialog, so
        // the home is found on top.
        assertTrue(AppStarter.topFragment(activity) instanceof FaceHomeFragment);
    }

    /** Opens the old-age camera from its home entry and, once the preview runs, takes the picture. */
    private static AppStarter capture(Bitmap picture) {
        FaceCamera.picture = picture;
        // Ids 0 and 1 get facing values 0 and 1, the back and front constants of
        // Camera.CameraInfo, both with a 90 degree orientation.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppStarter app = new AppStarter();
        app.tapHomeEntry(R.id.cv_oldme, () -> app.top() instanceof FaceHomeFragment);
        app.top().getView().findViewById(R.id.rl_camera).performClick();
        app.waitFor("camera", () -> app.top() instanceof CameraFragment);

        // The device makes the preview surface, and the view opens the camera for it.
        CameraSurfaceView preview = app.top().getView().findViewById(R.id.camera_surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // preview.camera becomes non-null once the view has opened a camera; waitFor also lets
        // background threads run in real time.
        app.waitFor("the camera", () -> preview.camera != null);
        app.run(1500);
        // The first preview frame shows the capture button.
        Camera camera = preview.camera;
        // The buffer below is width times height times 3 / 2 bytes, the size of a 4:2:0 frame; for
        // example, a 640 by 480 preview gives 460800 zero bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        ((ShadowCamera) Shadow.extract(camera)).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        app.run(1000);
        View capture = app.top().getView().findViewById(R.id.bt_capture);
        // Checked before the tap, so a missing button fails here rather than as a timeout in the
        // test.
        assertTrue(capture.isShown());
        capture.performClick();
        return app;
    }
}
