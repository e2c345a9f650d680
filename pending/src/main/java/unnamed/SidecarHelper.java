/*
 * Reaches the window sidecar: getSidecar asks the provider for an implementation bound to the
 * application context, and parseApiVersion reads the API version string and parses it with tg1.J.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.window.sidecar.SidecarInterface;
import androidx.window.sidecar.SidecarProvider;

public abstract class SidecarHelper {
    public static SidecarInterface getSidecar(Context context) {
        return SidecarProvider.getSidecarImpl(context.getApplicationContext());
    }

    public static yq4 parseApiVersion() {
        try {
            String apiVersionString = SidecarProvider.getApiVersion();
            if (TextUtils.isEmpty(apiVersionString)) {
                return null;
            }
            // reading the constant initializes the version class before parsing
            yq4 version = yq4.g;
            return tg1.J(apiVersionString);
        } catch (NoClassDefFoundError | UnsupportedOperationException error) {
            return null;
        }
    }
}
