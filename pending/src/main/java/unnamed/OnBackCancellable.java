/*
 * Undoes a back-callback registration: cancel removes the callback from the dispatcher's list and
 * this handle from the callback's cancellables; on API 33 and later it also clears the callback's
 * enabled-change hook and calls the dispatcher's c().
 */
package unnamed;

import android.os.Build;

public final class OnBackCancellable implements CancelHandle {
   public final androidx.activity.b dispatcher;
   public final BackCallback callback;

   public OnBackCancellable(androidx.activity.b dispatcher, BackCallback callback) {
      callback.getClass();
      this.dispatcher = dispatcher;
      this.callback = callback;
   }

   @Override
   public final void cancel() {
      androidx.activity.b owner = this.dispatcher;
      owner.b.remove(this.callback);
      BackCallback backCallback = this.callback;
      backCallback.getClass();
      backCallback.cancellables.remove(this);
      if (Build.VERSION.SDK_INT >= 33) {
         backCallback.enabledChangedCallback = null;
         owner.c();
      }

   }
}
