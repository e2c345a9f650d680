/*
 * RecyclerView holder for a row with an icon and a title. Both fields start null, because the
 * constructor does not look them up.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView titleView;

    public ViewHolder(View view) {
        super(view);
    }
}
