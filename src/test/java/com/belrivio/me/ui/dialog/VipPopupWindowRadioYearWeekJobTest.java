/*
 * Covers two ways the VIP offer can leave the user unpaid: a purchase flow that ends cancelled,
 * and an owned purchase that is not honoured. Both tests read the shared boolean "is_vip" and the
 * home screen's VIP entry, which stays visible while VIP is locked. Owned purchases are set
 * through BillingClient's test hook and reset to none after each test, so one test's purchase
 * cannot carry into the next.
 */
package com.belrivio.me.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.belrivio.me.AppStarter;
import com.belrivio.me.R;
import com.belrivio.me.util.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The VIP entry of the home screen opens the offer; the store answers unpaid, so VIP stays locked. */
@RunWith(RobolectricTestRunner.class)
public class VipPopupWindowRadioYearWeekJobTest {

    @After
    public void ownNothing() {
        BillingClient.setOwnedPurchasesForTest(Collections.emptyList());
    }

    @Test
    public void vipOfferOpensAndACancelledPurchaseLeavesVipLocked() {
        AppStarter app = new AppStarter();
        app.tapHomeEntry(R.id.ll_vip);
        // The entry's view is kept so that the last assertion checks the same view after the offer
        // has been used.
        View vipEntry = app.home().requireView().findViewById(R.id.ll_vip);
        app.run(1000);

        // The offer is a PopupWindow rather than a dialog, so it is found through the
        // application's shadow.
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(offer);
        assertTrue(offer.isShowing());

        // With no owned purchase set, tapping this button is expected to end in the cancel toast
        // checked below.
        offer.getContentView().findViewById(R.id.start_btn_g).performClick();
        app.run(1000);

        assertEquals(app.activity().getString(R.string.txt_pay_cancel), ShadowToast.getTextOfLatestToast());
        // After a cancel the offer stays open, and nothing marks the user VIP.
        assertTrue(offer.isShowing());
        assertFalse(CommonUtils.Companion.getSharedBoolean("is_vip", false));
        assertEquals(View.VISIBLE, vipEntry.getVisibility());
    }

    @Test
    public void anOwnedPurchaseWhoseSignatureFailsGivesNoVip() throws Exception {
        // The JSON describes an acknowledged purchase of the yearly product; only the signature
        // string paired with it is meant to keep it from granting VIP.
        BillingClient.setOwnedPurchasesForTest(Collections.singletonList(new Purchase(
                "{\"productId\":\"vip_year_three\",\"purchaseToken\":\"t1\",\"purchaseState\":1,\"acknowledged\":true}",
                "bm90IGEgc2lnbmF0dXJl")));
        AppStarter app = new AppStarter();
        app.startToHome();
        // No tap is made here, so the owned purchase must be read during the start; two seconds of
        // run give that read time to finish.
        app.run(2000);

        assertFalse(CommonUtils.Companion.getSharedBoolean("is_vip", false));
        assertEquals(View.VISIBLE, app.home().requireView().findViewById(R.id.ll_vip).getVisibility());
    }
}
