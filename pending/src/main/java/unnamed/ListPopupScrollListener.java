/*
 * Scroll listener for a list popup that acts at once on one of the popup's pending runnables when
 * the user starts a touch scroll.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

public final class ListPopupScrollListener implements AbsListView.OnScrollListener {
   public final ListPopupWindow popup;

   public ListPopupScrollListener(ListPopupWindow popup) {
      this.popup = popup;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      PopupWindow popupWindow = this.popup.mPopup;
      Runnable pendingRunnable = this.popup.s;
      // Scroll state 1 is touch scrolling, and input method mode 2 means no input method is
      // needed. In that case the runnable in s is removed from w's pending callbacks and run
      // immediately instead of later.
      if (scrollState == 1 && popupWindow.getInputMethodMode() != 2 && popupWindow.getContentView() != null) {
         this.popup.w.removeCallbacks(pendingRunnable);
         pendingRunnable.run();
      }
   }
}
