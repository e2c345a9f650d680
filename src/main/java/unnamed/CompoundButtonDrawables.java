/*
 * Static helper that returns a CompoundButton's button drawable through getButtonDrawable, which
 * needs API level 23 or later.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public abstract class CompoundButtonDrawables {
    public static Drawable getCompoundButtonDrawable(CompoundButton compoundButton) {
        return compoundButton.getButtonDrawable();
    }
}
