/*
 * Implemented by anything that can supply an AndroidX ActivityResultRegistry for registering
 * result callbacks.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;

public interface ActivityResultRegistryProvider {
    ActivityResultRegistry getActivityResultRegistry();
}
