/*
 * Runs one of two click actions chosen by kind. Kind 0 logs an analytics event for closing the
 * photo history, using the trimmed source string as the event value and the list size as
 * photo_count, then dismisses the bottom sheet. Any other kind passes the click, the view
 * included, to com.applovin.impl.s1.T. For kind 0 the activity field holds the photo List and the
 * dialog field holds the BottomSheetDialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;
import java.util.Map;

public final class ClickHandler2 implements View.OnClickListener {
    public final int kind;
    public final Object source;
    public final Object activity;
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object dialog = this.dialog;
        Object activity = this.activity;
        Object source = this.source;
        switch (kind) {
            case 0:
                String str = (String) source;
                List list = (List) activity;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                int size = list.size();
                str.getClass();
                String trim = StringHelpers.trim(str).toString();
                // A blank value such as three spaces trims to empty and is logged as unknown.
                if (trim.length() == 0) {
                    trim = "unknown";
                }
                Map params = MapUtils.mapOf(new TensorEntry("source", "photo_history"), new TensorEntry("photo_count", String.valueOf(size)));
                AnalyticsTracker.logEvent("f_photo_history_close", trim, params);
                bottomSheetDialog.dismiss();
                return;
            default:
                com.applovin.impl.s1.T((com.applovin.impl.s1) source, (Activity) activity, (com.applovin.impl.sdk.j) dialog, view);
                return;
        }
    }

    public ClickHandler2(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.source = obj;
        this.activity = obj2;
        this.dialog = obj3;
    }
}
