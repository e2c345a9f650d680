package unnamed;

import android.view.View;

import com.belrivio.me.R;
import com.belrivio.me.ui.dialog.AwardPopupwindow;

/**
 * Posted by AwardPopupwindow once its content view is laid out (kind 9): the continue button
 * closes the popup, the only way out since the back key does not.
 */
public final class PostTask implements Runnable {
    public final AwardPopupwindow popup;
    public final int kind;

    public PostTask(AwardPopupwindow popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // This is null when the content has no such button, and then no listener is set.
        View continueButton = popup.findViewById(R.id.iv_continue);
        if (continueButton != null) {
            continueButton.setOnClickListener(v -> popup.dismiss());
        }
    }
}
