/*
 * Base window-insets implementation that reports no insets. System, gesture and cutout values are
 * empty or null, flags are false, and consume and inset calls return the wrapped insets or a
 * shared consumed value. Subclasses override the getters and setters. equals and hashCode go
 * through those overridable getters, so holders compare by the values they report, not by the
 * wrapped object.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InsetsHolder {
    public static final WindowInsetsCompat CONSUMED;
    public final WindowInsetsCompat insets;

    static {
        int i = Build.VERSION.SDK_INT;
        // Built once at class load with the builder matching the SDK level (30 and up, 29, or
        // older), then stripped of stable and system insets.
        CONSUMED = (i >= 30 ? new InsetsBuilderApi30() : i >= 29 ? new InsetsBuilderApi29() : new InsetsBuilderLegacy()).build().impl.getWindowInsets().impl.consumeStableInsets().impl.consumeSystemInsets();
    }

    public InsetsHolder(@NonNull WindowInsetsCompat windowInsetsCompat) {
        this.insets = windowInsetsCompat;
    }

    public void copyRootViewBounds(@NonNull View view) {
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsHolder)) {
            return false;
        }
        InsetsHolder insetsHolder = (InsetsHolder) obj;
        // Compares the round flag, the stable-insets flag, system insets, mandatory gesture insets
        // and the cutout; other inset kinds do not affect equality.
        if (isRound() == insetsHolder.isRound() && hasStableInsets() == insetsHolder.hasStableInsets() && ObjectsHelper.areEqual(getSystemInsets(), insetsHolder.getSystemInsets()) && ObjectsHelper.areEqual(getMandatorySystemGestureInsets(), insetsHolder.getMandatorySystemGestureInsets()) && ObjectsHelper.areEqual(getDisplayCutout(), insetsHolder.getDisplayCutout())) {
            return true;
        }
        return false;
    }

    @Nullable
    public DisplayCutoutInfo getDisplayCutout() {
        return null;
    }

    @NonNull
    public EdgeInsets getInsets(int i) {
        return EdgeInsets.NONE;
    }

    @NonNull
    public EdgeInsets getMandatorySystemGestureInsets() {
        return EdgeInsets.NONE;
    }

    @NonNull
    public EdgeInsets getStableInsets() {
        // Stable, system gesture and tappable-element insets fall back to the system insets unless
        // a subclass overrides them.
        return getSystemInsets();
    }

    @NonNull
    public EdgeInsets getSystemGestureInsets() {
        return getSystemInsets();
    }

    @NonNull
    public EdgeInsets getSystemInsets() {
        return EdgeInsets.NONE;
    }

    @NonNull
    public EdgeInsets getTappableElementInsets() {
        return getSystemInsets();
    }

    @NonNull
    public WindowInsetsCompat getWindowInsets() {
        return this.insets;
    }

    @NonNull
    public WindowInsetsCompat consumeStableInsets() {
        return this.insets;
    }

    @NonNull
    public WindowInsetsCompat consumeSystemInsets() {
        return this.insets;
    }

    public boolean hasStableInsets() {
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, which keeps the two consistent.
        return ObjectsHelper.hashOf(Boolean.valueOf(isRound()), Boolean.valueOf(hasStableInsets()), getSystemInsets(), getMandatorySystemGestureInsets(), getDisplayCutout());
    }

    @NonNull
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Any inset amounts give the shared consumed insets.
        return CONSUMED;
    }

    public boolean isRound() {
        return false;
    }

    /**
     * The setters do nothing in the base class.
     */
    public void setInsetsArray(EdgeInsets[] insetsArray) {
    }

    public void setRootWindowInsets(@Nullable WindowInsetsCompat windowInsetsCompat) {
    }

    public void setStableInsets(EdgeInsets stableInsets) {
    }
}
