package unnamed;

import android.service.media.MediaBrowserService;

public abstract class MediaBrowserFlagsCompat {
    public static final int DEFAULT_VALUE = 0;

    static {
        // Makes the private flags field reflectively accessible once, when the class loads.
        try {
            MediaBrowserService.Result.class.getDeclaredField("mFlags").setAccessible(true);
        } catch (NoSuchFieldException e) {
            // The field is optional; nothing to do without it.
        }
    }
}
