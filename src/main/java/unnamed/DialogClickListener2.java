package unnamed;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belrivio.me.R;
import com.belrivio.me.model.admob.AdMobManager;
import com.belrivio.me.ui.InfoActivity;
import com.belrivio.me.ui.dialog.SplashHoroscopeDialogFragment;
import com.belrivio.me.ui.dialog.VipTwoPopupWindow;
import com.belrivio.me.ui.palm.PalmCameraPreview;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.ReviewerAccess;

/**
 * Click listener whose kind picks the action: 3 signs the reviewer in or out on the settings
 * screen, 6 focuses the palm preview's camera, 7 closes the first-run sign picker, 9 closes the
 * two-option VIP popup.
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 3:
                toggleReviewerLogin((InfoActivity) target);
                return;
            case 6:
                focusPalmPreview((PalmCameraPreview) target);
                return;
            case 7:
                ((SplashHoroscopeDialogFragment) target).dismiss();
                return;
            // Kind 9 and any unlisted kind close the VIP popup; a target of another type fails at
            // this cast.
            default:
                ((VipTwoPopupWindow) target).dismiss();
        }
    }

    /** A tap on the palm preview focuses its camera again; a camera that cannot focus is left as it is. */
    private static void focusPalmPreview(PalmCameraPreview preview) {
        Camera camera = preview.getMCamera();
        try {
            // With no camera there is nothing to focus.
            if (camera != null) {
                // A null callback means the focus result is not awaited.
                camera.autoFocus(null);
            }
        } catch (RuntimeException e) {
            LogUtils.e("PalmCameraPreview autoFocus failed: " + e.getMessage());
        }
    }

    /** Signs out when signed in; otherwise asks for the reviewer account and signs in with it. */
    private static void toggleReviewerLogin(InfoActivity activity) {
        if (ReviewerAccess.isLoggedIn()) {
            ReviewerAccess.logout();
            // Both sign-in changes are followed by the same two refreshes: first the ad manager,
            // then the settings label.
            AdMobManager.Companion.get().refreshReviewerAccess();
            activity.refreshLoginText();
            return;
        }
        View form = View.inflate(activity, R.layout.dialog_reviewer_login, null);
        EditText account = form.findViewById(R.id.et_account);
        // The fields are read only when OK is pressed, so the text typed by then is used.
        EditText password = form.findViewById(R.id.et_password);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.login_google)
                .setView(form)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // A refused login leaves the sign-in state as it was and only shows a toast.
                    if (ReviewerAccess.login(account.getText().toString(), password.getText().toString())) {
                        AdMobManager.Companion.get().refreshReviewerAccess();
                        activity.refreshLoginText();
                    } else {
                        Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
