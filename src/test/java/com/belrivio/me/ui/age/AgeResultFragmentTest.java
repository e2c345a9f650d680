/*
 * Drives the age feature end to end under Robolectric. It starts the app at home, opens the age
 * entry and answers the gallery pick with a face picture. It then waits for the result screen,
 * checks its views and the photo history, and reads the task record back from the Firebase
 * database. Last, it saves the activity's state into a Bundle and parcels it, so the size check
 * catches a picture carried in saved state.
 */
package com.belrivio.me.ui.age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;
import com.belrivio.me.util.AgeTaskResultData;
import com.belrivio.me.util.PhotoHistoryManager;
import com.belrivio.me.util.Task;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The age job: home entry, a picture from the gallery, the result screen with the server's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class AgeResultFragmentTest {

    @Test
    public void aPictureWithAFaceGetsItsAgeResult() throws Exception {
        AppStarter app = new AppStarter();
        app.startToHome();
        FaceHomeFragment home = (FaceHomeFragment) app.openHomeEntry(R.id.cv_age);

        // Clicking the picture entry starts the gallery pick that FacePictures.pickFromGallery
        // answers on the next line with the face bitmap.
        home.binding.pictureEntry.performClick();
        FacePictures.pickFromGallery(app, FacePictures.face());
        AgeResultFragment result = FacePictures.awaitScreen(app, AgeResultFragment.class, null);
        // Both waits are needed because the result is filled in after the loading dialog closes;
        // checking views earlier would race the background work.
        app.waitFor("the loading dialog to close", () -> result.getParentFragmentManager().findFragmentByTag("loading") == null);
        app.waitFor("the result header", () -> result.binding.resultHeader.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.binding.statusText.getVisibility());
        assertEquals(View.VISIBLE, result.binding.resultLayout.getVisibility());
        assertTrue(result.binding.resultImage.getDrawable() != null);
        assertEquals("the picture is kept in the photo history", 1, PhotoHistoryManager.getPaths(result.requireContext()).size());
        // The box and label the screen drew: the task's one detection, the oval (half the picture's width) in its 20s.
        String taskId = ReflectionHelpers.getField(result, "taskId");
        // The result screen's private taskId keys the record under "tasks", and getResult() is
        // called straight away, so the record must already be readable once the header shows.
        Task task = FirebaseDatabase.getInstance().getReference("tasks").child(taskId).get().getResult().getValue(Task.class);
        AgeTaskResultData data = task.getTaskResult().getData();
        assertEquals("20-29", data.getDetections().get(0).getAgeRange());
        // The tolerance is 0.02: a 200-pixel-wide box on a 400-pixel picture gives exactly 0.5,
        // and any ratio from 0.48 to 0.52 passes.
        assertEquals(0.5, data.getDetections().get(0).getBbox().getWidth() / data.getImageWidth(), 0.02);

        // Sent to the background, the activity saves its state without a copy of the picture.
        Bundle saved = new Bundle();
        // onSaveInstanceState is protected, so it is called by reflection with the empty bundle to
        // fill.
        ReflectionHelpers.callInstanceMethod(app.activity(), "onSaveInstanceState", ClassParameter.from(Bundle.class, saved));
        Parcel parcel = Parcel.obtain();
        // Writing the bundle into a Parcel measures its serialized size, and the assertion message
        // reports that size in bytes when it reaches 100,000 or more.
        saved.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() + " bytes", parcel.dataSize() < 100_000);
    }
}
