package unnamed;

import android.view.View;

import com.belrivio.me.ui.dialog.VipPopupWindow;

/**
 * The close (0) and back (1) buttons of the VIP popup: both dismiss it.
 */
public final class PopupCloseListener implements View.OnClickListener {
    public final VipPopupWindow popup;
    public final int kind;

    public PopupCloseListener(VipPopupWindow popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind is kept, but both buttons do the same.
        popup.dismiss();
    }
}
