package unnamed;

import android.view.View;

import com.belrivio.me.base.BaseDialogFragment;

/**
 * Receives the clicks of a BaseDialogFragment's buttons, with the dialog that holds them.
 */
public interface DialogClickListener {
    /**
     * The dialog is passed in, so one listener shared by several dialogs can tell which one was
     * clicked.
     */
    void onClick(BaseDialogFragment dialogFragment, View v);

    /** The dialog was closed with its back button; most screens do nothing then. */
    default void onBack(BaseDialogFragment dialogFragment) {
    }
}
