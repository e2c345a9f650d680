/*
 * Routes a view click to one of three static YoungFragment handlers, with the choice fixed by the
 * kind given at construction.
 */
package unnamed;

import android.view.View;

import com.belrivio.me.ui.young.YoungFragment;

public final class FragmentClickListener3 implements View.OnClickListener {
    // Selects which fragment handler a click is routed to
    public final int kind;
    public final YoungFragment fragment;

    public FragmentClickListener3(final YoungFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final int kind = this.kind;
        final YoungFragment fragment = this.fragment;
        // Kind 0 goes to share and 1 to back, and any other value, including negatives, goes to
        // save.
        switch (kind) {
            case 0: {
                YoungFragment.onShareClick(fragment, view);
                return;
            }
            case 1: {
                YoungFragment.onBackClick(fragment, view);
                return;
            }
            default: {
                YoungFragment.onSaveClick(fragment, view);
            }
        }
    }
}
