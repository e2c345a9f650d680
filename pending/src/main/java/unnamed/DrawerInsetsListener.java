/*
 * Insets listener for a DrawerLayout that stores the insets and whether the top inset is positive,
 * then relayouts and consumes the system window insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
    DrawerLayout layout = (DrawerLayout) view;
    boolean topInset = insets.getSystemWindowInsetTop() > 0;
    layout.w = insets;
    layout.x = topInset;
    // The layout skips drawing only when there is no top inset and no background.
    layout.setWillNotDraw(!topInset && layout.getBackground() == null);
    layout.requestLayout();
    return insets.consumeSystemWindowInsets();
  }
}
