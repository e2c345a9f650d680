/*
 * Runs one of eleven static actions on an applovin b4 instance; the kind passed at construction
 * selects the action, and run passes the stored target to it.
 */
package unnamed;

public final class AdTaskRunnable implements Runnable {
   public final int kind;
   public final com.applovin.impl.b4 target;

   /**
    * kind is not checked here; it is only interpreted when run switches on it.
    */
   public AdTaskRunnable(com.applovin.impl.b4 target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      int action = this.kind;
      com.applovin.impl.b4 owner = this.target;
      switch(action) {
      case 0:
         com.applovin.impl.b4.q(owner);
         break;
      case 1:
         com.applovin.impl.b4.j(owner);
         break;
      case 2:
         com.applovin.impl.b4.l(owner);
         break;
      case 3:
         com.applovin.impl.b4.u(owner);
         break;
      case 4:
         com.applovin.impl.b4.k(owner);
         break;
      case 5:
         com.applovin.impl.b4.s(owner);
         break;
      case 6:
         com.applovin.impl.b4.o(owner);
         break;
      case 7:
         com.applovin.impl.b4.t(owner);
         break;
      case 8:
         com.applovin.impl.b4.i(owner);
         break;
      case 9:
         com.applovin.impl.b4.p(owner);
         break;
      // Any kind outside 0 to 9, negatives included, falls through to b4.n.
      default:
         com.applovin.impl.b4.n(owner);
      }

   }
}
