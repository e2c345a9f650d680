/*
 * Wraps a call on an OldHDFragment as a Runnable; action picks which of four static fragment tasks
 * run() invokes on it.
 */
package unnamed;

import com.belrivio.me.ui.oldhd.OldHDFragment;

public final class DelayedRunnable implements Runnable {
   public final int action;
   public final OldHDFragment fragment;

   public DelayedRunnable(OldHDFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      int action = this.action;
      OldHDFragment fragment = this.fragment;
      switch(action) {
         case 0:
            OldHDFragment.runFirstPostedTask(fragment);
            break;
         case 1:
            OldHDFragment.runSecondPostedTask(fragment);
            break;
         case 2:
            OldHDFragment.runThirdPostedTask(fragment);
            break;
         // Any action other than 0, 1 or 2 runs the default task.
         default:
            OldHDFragment.runDefaultPostedTask(fragment);
      }

   }
}
