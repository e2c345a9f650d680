package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.belrivio.me.ui.age.DetectFragment;
import com.belrivio.me.ui.dialog.SaveDialogFragment;

/** Clicks of the age result screen's toolbar: 0 goes back, 1 opens the save dialog. */
public final class DetectClickListener implements View.OnClickListener {
    public final DetectFragment fragment;
    public final int kind;

    public DetectClickListener(DetectFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.onBackPressedSupport();
            return;
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        if (manager.isStateSaved() || manager.findFragmentByTag("save") != null) {
            return;
        }
        SaveDialogFragment dialog = new SaveDialogFragment();
        dialog.show(manager, "save");
        // The fragment handles the dialog's rows in its onClick.
        dialog.setOnClickListener(fragment);
    }
}
