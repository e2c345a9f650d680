/*
 * Margin layout params carrying a weight and two flags per child; the constructors only copy size
 * and margins through the superclass, so weight starts at 0 and both flags false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightLayoutParams extends ViewGroup.MarginLayoutParams {
   public float weight;
   public boolean alignmentMode;
   public boolean dimmed;
   public static final int[] layoutWeightAttrs;

   public WeightLayoutParams(int width, int height) {
      super(width, height);
   }

   public WeightLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public WeightLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }

   public WeightLayoutParams(ViewGroup.MarginLayoutParams source) {
      super(source);
   }

   static {
      // A single-entry attribute array naming android:layout_weight, built once when the class
      // loads.
      int[] attrs = new int[]{android.R.attr.layout_weight};
      layoutWeightAttrs = attrs;
   }
}
