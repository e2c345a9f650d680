/*
 * Lets one OnGlobalLayoutListener class serve several views and popups, with type choosing how
 * target is cast and handled on each layout pass. The popup cases keep a shown popup tied to its
 * anchor: they dismiss it when the anchor is hidden or off screen, and otherwise call show again
 * so it follows layout changes. Types 1, 3 and 5 do one-time work and unregister from the view
 * tree observer, so they act only on the first pass after registration. type must match target's
 * class, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

import com.belrivio.me.ui.HomeFragment;

import java.util.ArrayList;
import java.util.WeakHashMap;

// 按 type 分派的全局布局监听器
public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int type;
    public final Object target;

    public GlobalLayoutDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.type) {
            // Acts only when activityChooserView.b() is true. A hidden view dismisses its list
            // popup. A visible one shows the popup again and, when provider, its menuPresenter and
            // that presenter's callback are all set, calls onMenuOpened with presenter.d.
            case 0:
                ActivityChooserView activityChooserView = (ActivityChooserView) this.target;
                if (activityChooserView.b()) {
                    if (!activityChooserView.isShown()) {
                        activityChooserView.getListPopupWindow().dismiss();
                        return;
                    }
                    activityChooserView.getListPopupWindow().show();
                    ActionProviderBase provider = activityChooserView.h;
                    androidx.appcompat.widget.b presenter;
                    PresenterCallback callback;
                    if (provider == null || (presenter = provider.menuPresenter) == null || (callback = presenter.f) == null) {
                        return;
                    }
                    callback.onMenuOpened(presenter.d);
                    return;
                }
                return;
            // Unless the internal popup's a() is true, passes the spinner's current text direction
            // and alignment to g.k. The listener then removes itself whenever an observer is
            // available, so this runs once.
            case 1:
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) this.target;
                if (!appCompatSpinner.getInternalPopup().a()) {
                    appCompatSpinner.g.k(ViewCompatHelper.getTextDirection(appCompatSpinner), ViewCompatHelper.getTextAlignment(appCompatSpinner));
                }
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    ViewTreeObserverCompat.removeOnGlobalLayoutListener(viewTreeObserver, this);
                    return;
                }
                return;
            // Keeps the dropdown only while its anchor is attached and has a visible area on
            // screen; getGlobalVisibleRect also writes that area into visibleRect. Otherwise the
            // dropdown is dismissed. The width is recomputed before show so the popup matches the
            // anchor's new layout.
            case 2:
                SpinnerDropdownPopup dropdownPopup = (SpinnerDropdownPopup) this.target;
                WeakHashMap weakHashMap = ViewCompatState.viewMap;
                View view = dropdownPopup.anchorView;
                if (!ViewAttachHelper.isAttachedToWindow(view) || !view.getGlobalVisibleRect(dropdownPopup.visibleRect)) {
                    dropdownPopup.dismiss();
                    return;
                } else {
                    dropdownPopup.computeContentWidth();
                    dropdownPopup.show();
                    return;
                }
            // Applies the controller's layout once the view has been laid out, then unregisters so
            // later layout passes do not apply it again.
            case 3:
                SizedViewController controller = (SizedViewController) this.target;
                controller.holder.view.getWidth();
                controller.holder.view.getHeight();
                controller.applyLayout();
                controller.holder.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            // Acts only on a showing popup with at least one open menu whose first entry window
            // has z false. A missing or hidden anchor closes the whole cascade; otherwise each
            // open window is shown again in list order.
            case 4:
                CascadingPopup cascadingPopup = (CascadingPopup) this.target;
                ArrayList menus = cascadingPopup.showingMenus;
                if (cascadingPopup.isShowing() && menus.size() > 0 && !((CascadingMenuEntry) menus.get(0)).window.z) {
                    View view2 = cascadingPopup.shownAnchorView;
                    if (view2 == null || !view2.isShown()) {
                        cascadingPopup.dismiss();
                        return;
                    }
                    for (CascadingMenuEntry entry : (ArrayList<CascadingMenuEntry>) menus) {
                        entry.window.show();
                    }
                    return;
                }
                return;
            // Unregisters before ensureCardHeights so that layout passes it causes do not call
            // this listener again. A fragment without a view skips the removal but still runs
            // ensureCardHeights(false).
            case 5:
                HomeFragment homeFragment = (HomeFragment) this.target;
                View view3 = homeFragment.getView();
                if (view3 != null) {
                    ViewTreeObserver viewTreeObserver3 = view3.getViewTreeObserver();
                    if (viewTreeObserver3 != null) {
                        viewTreeObserver3.removeOnGlobalLayoutListener(this);
                    }
                }
                homeFragment.ensureCardHeights(false);
                return;
            // Any type outside 0 to 5 treats target as a StandardPopup and applies the same anchor
            // rule as type 4 to its single window.
            default:
                StandardPopup standardPopup = (StandardPopup) this.target;
                ListPopupWindow listPopupWindow = standardPopup.popup;
                if (standardPopup.isShowing() && !listPopupWindow.z) {
                    View view4 = standardPopup.shownAnchorView;
                    if (view4 == null || !view4.isShown()) {
                        standardPopup.dismiss();
                        return;
                    } else {
                        listPopupWindow.show();
                        return;
                    }
                }
                return;
        }
    }
}
