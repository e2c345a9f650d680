/*
 * Function whose branch is chosen by the integer given at construction. Kind 6 returns a Handler
 * bound to the main looper, or null if creating it throws. Kind 11 logs a face-swap start event
 * and a debug line. Kinds 4, 5 and any other value return Unit.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrivio.me.ui.dialog.AppFeedbackPopupWindow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FailureCallback implements Function0 {
    public final int kind;

    public FailureCallback(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 4: {
                AppFeedbackPopupWindow.Companion companion = AppFeedbackPopupWindow.Companion;
                return Unit.INSTANCE;
            }
            case 5: {
                AppFeedbackPopupWindow.Companion companion = AppFeedbackPopupWindow.Companion;
                return Unit.INSTANCE;
            }
            case 6:
                try {
                    // Returns a Handler instead of Unit, so a caller of kind 6 must cast the
                    // result.
                    return new Handler(Looper.getMainLooper());
                } catch (Exception e) {
                    return null;
                }
            case 11:
                AnalyticsTracker.logEvent("f_gen_start", "faceswap", null);
                Log.d("FaceSwapFragment", "Face swap task added successfully");
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
