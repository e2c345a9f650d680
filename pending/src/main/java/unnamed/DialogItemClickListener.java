/*
 * Forwards a list item click, with the clicked position, to the click listener in the dialog
 * params, then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final DialogController dialog;

    public DialogItemClickListener(DialogParams dialogParams, DialogController dialogController) {
        this.params = dialogParams;
        this.dialog = dialogController;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogParams dialogParams = this.params;
        dialogParams.onClickListener.onClick(this.dialog.dialog, i);
        // Multi-choice dialogs stay open after each click; any other dialog closes after one pick.
        if (dialogParams.multiChoice) {
            return;
        }
        this.dialog.dialog.dismiss();
    }
}
