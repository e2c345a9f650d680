/*
 * Turns one component of the app on or off through the PackageManager and logs the outcome under
 * TAG. Any exception is logged, not thrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public abstract class ComponentToggler {
    public static final String TAG = Logger2.tag("PackageManagerHelper");

    public static void setComponentState(Context context, Class clazz, boolean enabled) {
        try {
            // 1 and 2 are COMPONENT_ENABLED_STATE_ENABLED and DISABLED, and the flag 1 is
            // DONT_KILL_APP.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, clazz.getName()), enabled ? 1 : 2, 1);
            Logger2.get().debug(TAG, clazz.getName() + " " + (enabled ? "enabled" : "disabled"));
        }
        catch(Exception e) {
            Logger2.get().debug(TAG, StringUtil.concat(clazz.getName(), " could not be ", enabled ? "enabled" : "disabled"), e);
        }
    }
}
