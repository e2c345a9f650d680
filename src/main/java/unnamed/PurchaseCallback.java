/*
 * Reacts to purchase flow results for a VipPopupWindow. Both a success and an already-owned item
 * turn ad removal on in AdMobManager and AdManager, hide the popup's ad container and show its
 * ad-free banner. A success also stores "is_vip" and records an event. The three failure callbacks
 * each record an event and show a short toast, both through the popup's context.
 */
package unnamed;

import com.ad.manager.AdManager;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.belrivio.me.R;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.dialog.VipPopupWindow;
import com.belrivio.me.util.CommonUtils;
import com.belrivio.me.util.Utils;

import razerdp.basepopup.BasePopupWindow;

public final class PurchaseCallback implements PurchaseFlowCallback {
   public final VipPopupWindow popup;

   public PurchaseCallback(VipPopupWindow popup) {
      this.popup = popup;
   }

   @Override
   public final void onItemAlreadyOwned() {
      VipPopupWindow popup = this.popup;
      // Every step sits in one try, so an exception silently ends the remaining steps instead of
      // reaching the caller.
      try {
         AdMobManager manager = AdMobManager.Companion.get();
         // A null manager is skipped, and the remaining updates still run.
         if(manager != null) {
            manager.updateVipRemoveAdState(true);
         }
         // The inner try keeps a failure in AdManager from skipping the view changes that follow.
         try {
            AdManager.getInstance();
            AdManager.getInstance().updateVipRemoveAdState(true);
         } catch (Exception ex) {
            ex.getMessage();
         }
         View adContainer = popup.adContainer;
         if(adContainer != null) {
            // 8 is View.GONE and the 0 below is View.VISIBLE; a null view is left alone.
            adContainer.setVisibility(8);
         }
         View adFreeBanner = popup.adFreeBanner;
         if(adFreeBanner != null) {
            adFreeBanner.setVisibility(0);
         }
      } catch (Exception ex) {
         ex.getMessage();
      }
   }

   @Override
   public final void onError(int billingCode, String message, String sku) {
      BasePopupWindow popup = this.popup;
      Utils.event(popup.getContext(), "pay_unAvailable");
      Context context = popup.getContext();
      Toast.makeText(context, context.getString(R.string.txt_pay_unavailable), Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onFailure(int billingCode, String message) {
      BasePopupWindow popup = this.popup;
      Utils.event(popup.getContext(), "pay_cancel");
      Context context = popup.getContext();
      Toast.makeText(context, context.getString(R.string.txt_pay_cancel), Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onCancel() {
      BasePopupWindow popup = this.popup;
      Utils.event(popup.getContext(), "pay_fail");
      Context context = popup.getContext();
      Toast.makeText(context, context.getString(R.string.txt_pay_fail), Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onSuccess(String sku) {
      VipPopupWindow popup = this.popup;
      try {
         // Written first, so the flag is stored even when a later step fails.
         CommonUtils.Companion.setSharedBoolean("is_vip", true);
         AdMobManager manager = AdMobManager.Companion.get();
         if(manager != null) {
            manager.updateVipRemoveAdState(true);
         }
         try {
            AdManager.getInstance();
            AdManager.getInstance().updateVipRemoveAdState(true);
         } catch (Exception ex) {
            ex.getMessage();
         }
         View adContainer = popup.adContainer;
         if(adContainer != null) {
            adContainer.setVisibility(8);
         }
         View adFreeBanner = popup.adFreeBanner;
         if(adFreeBanner != null) {
            adFreeBanner.setVisibility(0);
         }
         // Reached only when nothing above threw, so no event is recorded after an earlier
         // failure.
         Utils.event(popup.getContext(), "pay_success_vip");
      } catch (Exception ex) {
         ex.getMessage();
      }
   }
}
