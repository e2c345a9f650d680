/*
 * Wraps a listener and a LevelPlayAdError as a Runnable so delivery can run later; the
 * constructor's argument order picks which static method run calls.
 */
package unnamed;

import com.unity3d.mediation.LevelPlayAdError;

public final class AdErrorRunnable implements Runnable {
   public final int kind;
   public final com.ironsource.gl listener;
   public final LevelPlayAdError error;

   /**
    * Error-first order gives kind 0, which run routes to gl.w.
    */
   public AdErrorRunnable(LevelPlayAdError error, com.ironsource.gl listener) {
      this.kind = 0;
      this.error = error;
      this.listener = listener;
   }

   public AdErrorRunnable(com.ironsource.gl listener, LevelPlayAdError error) {
      this.kind = 1;
      this.listener = listener;
      this.error = error;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         com.ironsource.gl.w(this.listener, this.error);
         break;
      default:
         com.ironsource.gl.x(this.listener, this.error);
      }

   }
}
