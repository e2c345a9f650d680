/*
 * Tests FeatureCloudImageHelper's upload and download against the home fragment. Its Kotlin
 * callbacks are written as Java lambdas that must return Unit.INSTANCE. The first test uploads a
 * 64 by 48 red picture, waits for its URL, downloads it and compares its size and centre colour.
 * The second test checks the failure callbacks for a null bitmap and for a URL whose object was
 * never stored.
 */
package com.belrivio.me.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.belrivio.me.AppStarter;
import com.belrivio.me.ui.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** The face jobs' cloud round trip: a picture goes up through TencentCloudUploader and comes back from its URL. */
@RunWith(RobolectricTestRunner.class)
public class FeatureCloudImageHelperTest {
    private final AppStarter starter = new AppStarter();

    @Test
    public void uploadedPictureReadsBackFromItsUrl() throws Exception {
        HomeFragment home = startHome();
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 40, 40));

        AtomicReference<String> url = new AtomicReference<>();
        FeatureCloudImageHelper.INSTANCE.uploadBitmap(home, picture, u -> {
            url.set(u);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        // The success callback can fire after uploadBitmap returns, so url is polled through
        // waitFor rather than read at once.
        starter.waitFor("the upload", () -> url.get() != null);

        AtomicReference<Bitmap> back = new AtomicReference<>();
        FeatureCloudImageHelper.INSTANCE.downloadBitmap(home, url.get(), b -> {
            back.set(b);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        starter.waitFor("the download", () -> back.get() != null);

        assertEquals(64, back.get().getWidth());
        assertEquals(48, back.get().getHeight());
        int pixel = back.get().getPixel(32, 24);
        // Red must land in 189 to 211 and green in 29 to 51; for example, a red of 195 passes and
        // 188 fails. Blue is not checked.
        assertTrue(Math.abs(Color.red(pixel) - 200) < 12 && Math.abs(Color.green(pixel) - 40) < 12);
    }

    @Test
    public void missingPictureOrUnknownObjectFails() throws Exception {
        HomeFragment home = startHome();
        AtomicBoolean uploadFailed = new AtomicBoolean();
        FeatureCloudImageHelper.INSTANCE.uploadBitmap(home, null, u -> Unit.INSTANCE, () -> {
            uploadFailed.set(true);
            return Unit.INSTANCE;
        });
        // This is asserted without waiting, so a null picture must fail inside the uploadBitmap
        // call itself.
        assertTrue(uploadFailed.get());

        AtomicBoolean downloadFailed = new AtomicBoolean();
        TencentCloudUploader uploader = new TencentCloudUploader();
        // initCosService is called on a fresh uploader before getImageUrl builds the URL for a key
        // that was never put.
        uploader.initCosService(home.requireContext());
        String missing = uploader.getImageUrl("images/none.jpg");
        FeatureCloudImageHelper.INSTANCE.downloadBitmap(home, missing, b -> Unit.INSTANCE, () -> {
            downloadFailed.set(true);
            return Unit.INSTANCE;
        });
        // Unlike the upload, the download failure arrives later, so the test waits for it.
        starter.waitFor("the failure", downloadFailed::get);
    }

    private HomeFragment startHome() {
        starter.startToHome();
        return starter.home();
    }
}
