/*
 * Recycler layout parameters that also carry a Span reference; each constructor only forwards to
 * the matching base constructor, so span stays null until it is assigned.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class SpanLayoutParams extends RecyclerLayoutParams {
   public Span span;

   public SpanLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public SpanLayoutParams(ViewGroup.MarginLayoutParams source) {
      super(source);
   }

   public SpanLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
   }

   public SpanLayoutParams(int width, int height) {
      super(width, height);
   }
}
