package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belrivio.me.ui.dialog.SaveDialogFragment;

/**
 * The bound clicks of the SaveDialogFragment: both of its buttons (0 and 1) go to its click method.
 */
public final class SaveClickListener extends DebouncingOnClickListener {
    public final SaveDialogFragment target;
    public final int kind;

    public SaveClickListener(SaveDialogFragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is passed on, so one method serves both buttons.
        target.click(view);
    }
}
