package unnamed;

import android.view.View;

import com.belrivio.me.base.BaseDialogFragment;

/**
 * Receives the clicks of a BaseDialogFragment's buttons, with the dialog that holds them.
 */
public interface DialogClickListener {
    void onClick(BaseDialogFragment dialogFragment, View v);
}
