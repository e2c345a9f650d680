package unnamed;

import android.view.View;

import com.belrivio.me.ui.dialog.VipConfirmPopupWindow;

import kotlin.jvm.functions.Function0;

/**
 * The buttons of the VIP confirm popup: 0 the close icon, 1 the confirm button. Each runs the
 * popup's action for it, if one is set, and closes the popup.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final VipConfirmPopupWindow popup;
    public final int kind;

    public PopupClickListener(VipConfirmPopupWindow popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Any kind other than 0 takes the confirm action.
        Function0 action = kind == 0 ? popup.getCloseAction() : popup.getConfirmAction();
        // The action is read before the dismiss and run after it, so it runs with the popup
        // already closed.
        popup.dismiss();
        if (action != null) {
            action.invoke();
        }
    }
}
