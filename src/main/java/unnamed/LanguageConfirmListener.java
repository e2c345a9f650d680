package unnamed;

import android.content.DialogInterface;

import com.belrivio.me.ui.LanguageActivity;
import com.belrivio.me.util.LanguageRestartHandler;
import com.belrivio.me.util.LanguageUtil;
import com.belrivio.me.util.PrefUtils;

/**
 * The confirm button of the language dialog: the chosen language is saved, and the app starts again
 * from its splash so that every screen takes it.
 */
public final class LanguageConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final String language;
    public final LanguageActivity activity;

    public LanguageConfirmListener(int kind, String language, LanguageActivity activity) {
        this.kind = kind;
        this.language = language;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Saved before the restart, so the choice outlives the restarted app.
        PrefUtils.setLanguage(activity, language);
        LanguageUtil.changeAppLanguage(activity.getApplicationContext(), language);
        // The restart comes last, after the language is saved and applied.
        LanguageRestartHandler.INSTANCE.restartAppAfterLanguageChange(activity);
    }
}
