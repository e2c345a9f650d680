/*
 * Sets the large icon a big-picture notification shows when expanded, using the given bitmap.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;

public abstract class BigPictureStyleHelper {
    public static void setLargeIcon(Notification.BigPictureStyle notification, Bitmap bitmap) {
         notification.bigLargeIcon(bitmap);
    }
}
