/*
 * Extends ItemLayoutParams with four per-child flags and an anchor position; the constructors only
 * forward to the superclass, so every added field starts false or zero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends ItemLayoutParams {
   public boolean pinned;
   public int anchorX;
   public int anchorY;
   public boolean anchored;
   public boolean fixed;
   public boolean expanded;

   public ExtendedLayoutParams(int width, int height) {
      super(width, height);
   }

   public ExtendedLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ExtendedLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }
}
