/*
 * Returns the JVM's current default language code and time zone ID, read again on every call; the
 * getClass calls throw if either value is null.
 */
package unnamed;

import java.util.Locale;
import java.util.TimeZone;

public final class LocaleInfoProvider implements LocaleSource {
   @Override
   public String getLanguage() {
      String language = Locale.getDefault().getLanguage();
      language.getClass();
      return language;
   }

   @Override
   public String getTimeZoneId() {
      String timeZoneId = TimeZone.getDefault().getID();
      timeZoneId.getClass();
      return timeZoneId;
   }
}
