/*
 * Static pass-throughs to ViewGroup's nested-scroll-axes and transition-group methods, usable only
 * on API levels that provide those methods.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {
   public static int getNestedScrollAxes(ViewGroup viewGroup) {
      return viewGroup.getNestedScrollAxes();
   }

   public static boolean isTransitionGroup(ViewGroup viewGroup) {
      return viewGroup.isTransitionGroup();
   }

   public static void setTransitionGroup(ViewGroup viewGroup, boolean isTransitionGroup) {
      viewGroup.setTransitionGroup(isTransitionGroup);
   }
}
