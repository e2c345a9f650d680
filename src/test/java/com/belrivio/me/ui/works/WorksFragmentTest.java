/*
 * Drives the app from the young-face job to its result and back home, then opens the works list
 * and checks that the job's result is listed once. It then checks how the item's gate behaves with
 * and without the "is_vip" flag. Every step reuses one AppStarter, and the order matters: the job
 * must finish before the list can hold a work, and the flag must be set before the second tap. The
 * preview helper finds the showing dialog that holds the work's image.
 */
package com.belrivio.me.ui.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivio.me.AppStarter;
import com.belrivio.me.FacePictures;
import com.belrivio.me.R;
import com.belrivio.me.ui.young.FaceHomeFragment;
import com.belrivio.me.ui.young.YoungFragment;
import com.belrivio.me.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-mdpi")
public class WorksFragmentTest {

    @Test
    public void worksListsTheResultOfAJobThatOnlyVipOpens() throws Exception {
        AppStarter app = new AppStarter();
        FacePictures.pickOnFeatureHome(app, R.id.cv_young, FaceHomeFragment.class);
        // Kept so that the preview shown at the end can be compared with it.
        Bitmap result = FacePictures.resultPicture(app, YoungFragment.class);
        // The result's unlock popup: its corner icon goes back home.
        app.run(1000);
        // The latest popup after a second of running is the result's unlock popup. Its corner icon
        // is clicked so that the home screen returns.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_icon).performClick();
        app.waitFor("home", () -> app.home() != null);

        app.tapHomeEntry(R.id.ll_history, () -> app.top() instanceof WorksFragment);
        RecyclerView list = app.top().getView().findViewById(R.id.recyclerViewWorks);
        // The list loads asynchronously, so the test waits for a first item before counting; only
        // this one job has run, so exactly one work is expected.
        app.waitFor("a work", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        // Without VIP the work is locked: no ad unlocks it, and "Continue" leads to the VIP offer,
        // which leaves VIP locked when closed.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.run(1000);
        PopupWindow gate = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, gate.getContentView().findViewById(R.id.button_ad_container).getVisibility());
        gate.getContentView().findViewById(R.id.tv_continue).performClick();
        app.run(1000);
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A different popup must now be the latest; if "Continue" had opened nothing, the gate
        // itself would still be returned.
        assertNotSame(gate, offer);
        offer.getContentView().findViewById(R.id.iv_close).performClick();
        app.run(1000);
        assertFalse(offer.isShowing());
        // Closing the offer must leave the stored flag false, so the gate still applies to the
        // next tap.
        assertFalse(CommonUtils.Companion.getSharedBoolean("is_vip", false));
        gate.getContentView().findViewById(R.id.iv_icon).performClick();
        app.run(1000);
        assertFalse(gate.isShowing());

        // A VIP user, as a verified purchase makes one, opens the work's preview at once.
        CommonUtils.Companion.setSharedBoolean("is_vip", true);
        // The same item, now with the flag set, opens the preview dialog without the gate.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.waitFor("the work's preview", () -> preview() != null && preview().getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) preview().getDrawable()).getBitmap();
        // Compares aspect ratios by cross-multiplying, so a scaled preview still passes: a 400x600
        // result and a 200x300 preview give 400*300 = 600*200 = 120000.
        assertEquals(result.getWidth() * shown.getHeight(), result.getHeight() * shown.getWidth());
        // The centre pixels must match, which shows it is the same picture at any size.
        assertEquals(result.getPixel(result.getWidth() / 2, result.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /**
     * Called on each poll of waitFor, so dialogs that appear later are picked up; it returns null
     * until a showing dialog holds the preview view.
     */
    private static ImageView preview() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            ImageView image = dialog.isShowing() ? dialog.findViewById(R.id.iv_work_preview) : null;
            if (image != null) {
                return image;
            }
        }
        return null;
    }
}
