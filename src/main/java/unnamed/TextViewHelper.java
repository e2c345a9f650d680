/*
 * Static pass-throughs that read a TextView's include-font-padding flag and its maximum and
 * minimum line counts.
 */
package unnamed;

import android.widget.TextView;

public abstract class TextViewHelper {
   public static boolean isIncludeFontPadding(TextView view) {
      return view.getIncludeFontPadding();
   }

   public static int getMaxLinesCompat(TextView view) {
      return view.getMaxLines();
   }

   public static int getMinLinesCompat(TextView view) {
      return view.getMinLines();
   }
}
