/*
 * Routes each bound click of the settings screen to an InfoActivity method by the kind fixed at
 * construction. Because the class extends ButterKnife's DebouncingOnClickListener, its onClick
 * runs doClick only while clicks are enabled, which drops a second tap that arrives in the same
 * frame.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.belrivio.me.ui.InfoActivity;

/**
 * The bound clicks of the settings screen: 0 rate, 1 back, 2 privacy, 3 service, 4 feedback,
 * 5 language.
 */
public final class InfoClickListener extends DebouncingOnClickListener {
    public final InfoActivity target;
    public final int kind;

    public InfoClickListener(InfoActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * doClick is overridden rather than onClick, so the debouncing runs before every action.
     */
    @Override
    public void doClick(View view) {
        // Kinds above 4 all open the language setting.
        switch (kind) {
            case 0:
                target.rate();
                break;
            case 1:
                target.back();
                break;
            case 2:
                target.privacy();
                break;
            case 3:
                target.service();
                break;
            case 4:
                target.feedback();
                break;
            default:
                target.setMultilingual();
                break;
        }
    }
}
