/*
 * Click handler for AdDialogFragment: kind 0 calls installAd and any other kind closes the dialog.
 * ButterKnife's DebouncingOnClickListener drops taps that arrive in quick succession, so doClick
 * runs once per burst.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belrivio.me.ui.dialog.AdDialogFragment;

public final class AdClickListener extends DebouncingOnClickListener {
   public final int kind;
   public final AdDialogFragment dialog;

   public AdClickListener(AdDialogFragment dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void doClick(View view) {
      switch(this.kind) {
      case 0:
         this.dialog.installAd();
         break;
      default:
         this.dialog.close();
      }

   }
}
