/*
 * Holds an Activity and its config; activity.getClass() throws NullPointerException on a null
 * activity, and callback stays null until assigned.
 */
package unnamed;

import android.app.Activity;

public final class ActivityContext {
   public ActivityCallback callback;
   public final ActivityConfig config;
   public final Activity activity;

   public ActivityContext(Activity activity, ActivityOptions options, ActivityConfig config) {
      activity.getClass();
      this.activity = activity;
      this.config = config;
   }
}
