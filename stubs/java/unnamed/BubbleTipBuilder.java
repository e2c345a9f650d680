// Stand-in for the tooltip library behind the home screen's tip bubbles (no registry serves it): a text bubble at a view.
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Collects the bubble's settings, then build() makes the bubble: the text in a coloured box above
 * (Gravity.TOP) or below the anchor view, closed by a touch outside when autoDismiss is set.
 */
public final class BubbleTipBuilder {
    public final Context context;
    public View anchorView;
    public CharSequence text;
    public int gravity = Gravity.BOTTOM;
    public boolean autoDismiss;
    public int backgroundColor;
    public int textColor;
    public int arrowColor;
    public boolean showArrow;

    public BubbleTipBuilder(Context context) {
        this.context = context;
    }

    /** Sets the default colours, which the caller may then change. */
    public void prepare() {
        backgroundColor = Color.DKGRAY;
        textColor = Color.WHITE;
        arrowColor = Color.DKGRAY;
    }

    public Bubble build() {
        return new Bubble(this);
    }

    public static final class Bubble {
        private final BubbleTipBuilder builder;
        private final PopupWindow window;

        Bubble(BubbleTipBuilder builder) {
            this.builder = builder;
            TextView textView = new TextView(builder.context);
            int padding = (int) (8 * builder.context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(builder.text);
            textView.setTextColor(builder.textColor);
            textView.setBackgroundColor(builder.backgroundColor);
            window = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setOutsideTouchable(builder.autoDismiss);
        }

        public void show() {
            View anchor = builder.anchorView;
            if (builder.gravity == Gravity.TOP) {
                View content = window.getContentView();
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                window.showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
            } else {
                window.showAsDropDown(anchor);
            }
        }
    }
}
