/*
 * Static wrappers that parse comma-separated language tags into a LocaleList and apply such a list
 * to a TextView.
 */
package unnamed;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class LocaleHelper {
   public static LocaleList parseLocaleList(String localeTags) {
      return LocaleList.forLanguageTags(localeTags);
   }

   public static void setTextLocales(TextView view, LocaleList list) {
      view.setTextLocales(list);
   }
}
