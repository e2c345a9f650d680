/*
 * Drives a view's property animator through a weak reference so the view can still be collected;
 * every call does nothing once the view is gone.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimator {
  public final WeakReference<View> view;

  public ViewAnimator(View view) {
    this.view = new WeakReference<>(view);
  }

  public final void setTranslationY(float translationY) {
    View v = view.get();
    if (v != null) {
      v.animate().translationY(translationY);
    }
  }

  public final void setAlpha(float alpha) {
    View v = view.get();
    if (v != null) {
      v.animate().alpha(alpha);
    }
  }

  public final void cancel2() {
    View v = view.get();
    if (v != null) {
      v.animate().cancel();
    }
  }

  public final void setDuration2(long dur) {
    View v = view.get();
    if (v != null) {
      v.animate().setDuration(dur);
    }
  }

  public final void setListener2(AnimatorListener listener) {
    View v = view.get();
    if (v != null) {
      if (listener != null) {
        // A non-null listener is wrapped together with the view, and null clears any listener set
        // before.
        v.animate().setListener(new AnimatorEndListener(2, listener, v));
      } else {
        v.animate().setListener(null);
      }
    }
  }
}
