/*
 * Action mode drawn in an ActionBarContextView. Title, subtitle and custom view are read from and
 * written to that view, while finishing, invalidation and menu item clicks go to the AdCallback. A
 * change of menu mode runs invalidate first and then calls d() on the bar view's e object when it
 * is set.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ContextualActionMode extends BaseActionMode implements MenuPresenterCallback {
    public Context context;
    public ActionBarContextView actionBarView;
    public AdCallback callback;
    public boolean finished;
    public ActionMenu menu;
    public WeakReference customViewRef;

    @Override
    public final void finish() {
        // The finished flag makes finishMode run at most once, and this class never clears the
        // flag.
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.callback.finishMode(this);
    }

    @Override
    public final View getCustomView() {
        // The view is held weakly, so null comes back when none was set, when it was cleared, or
        // when it has been garbage-collected.
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) {
            return (View) weakReference.get();
        }
        return null;
    }

    @Override
    public final ActionMenu getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is built on every call, from the bar view's context rather than
        // this.context.
        return new ContextMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public final void invalidate() {
        this.callback.invalidateMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.actionBarView.t;
    }

    @Override
    public final void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        // Passing null clears the stored reference as well as the bar view's custom view.
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setSubtitleRes(int i) {
        // String resources are resolved with this.context, not with the bar view's context; the
        // same holds for setTitleRes.
        setSubtitle(this.context.getString(i));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.actionBarView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitleRes(int i) {
        setTitle(this.context.getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.actionBarView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptionalHint(boolean optional) {
        // Keeps the inherited titleOptional field in step with the bar view.
        this.titleOptional = optional;
        this.actionBarView.setTitleOptional(optional);
    }

    @Override
    public final boolean onMenuItemSelected(ActionMenu actionMenu, MenuItem menuItem) {
        // Requires the callback's modeCallback to be a ModeCallback; the ActionMenu argument is
        // not passed on.
        return ((ModeCallback) this.callback.modeCallback).onItemClicked(this, menuItem);
    }

    @Override
    public final void onMenuModeChange(ActionMenu actionMenu) {
        invalidate();
        androidx.appcompat.widget.b menuPresenter = this.actionBarView.e;
        if (menuPresenter != null) {
            menuPresenter.d();
        }
    }
}
