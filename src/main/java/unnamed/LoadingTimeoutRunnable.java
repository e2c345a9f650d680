/*
 * Scheduled action for a loading dialog fragment, chosen by action. Action 0 closes the fragment
 * through callSuperDismiss, but only once it is fully shown. Any other value is the timeout path,
 * which logs a warning and dismisses the dialog if it is still up.
 */
package unnamed;

import com.belrivio.me.ui.dialog.LoadingDialogFragment;
import com.belrivio.me.util.LogUtils;

public final class LoadingTimeoutRunnable implements Runnable {
    public final int action;
    public final LoadingDialogFragment fragment;

    public LoadingTimeoutRunnable(LoadingDialogFragment fragment,int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action){
            case 0:
                if (fragment.fullyShown) {
                    LoadingDialogFragment.callSuperDismiss(fragment);
                    LogUtils.d("LoadingDialogFragment dismiss: \u5ef6\u8fdf\u5173\u95ed\u5b8c\u6210");
                }
                break;
            default:
                // loading\u5bf9\u8bdd\u6846\u8d85\u65f615\u79d2\u81ea\u52a8\u5173\u95ed
                LogUtils.w("LoadingDialogFragment timeout: loading\u5bf9\u8bdd\u6846\u8d85\u65f615\u79d2\uff0c\u81ea\u52a8\u5173\u95ed");
                try {
                    // Dismisses only when the fragment is attached and its dialog exists and is
                    // showing, so a dialog closed earlier is left alone. Any exception is logged
                    // instead of escaping the runnable.
                    if (fragment.isAdded() && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                        fragment.dismiss();
                    }
                } catch (Exception e) {
                    ErrorLogger2.logError(e, new StringBuilder("LoadingDialogFragment timeout: \u8d85\u65f6\u5173\u95ed\u5f02\u5e38: "));
                }
                break;
        }

    }
}
