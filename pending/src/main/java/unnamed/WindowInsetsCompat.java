/*
 * Wraps platform WindowInsets in a holder chosen by SDK level: 30+, 29, 28, or older. The side
 * getters, equals and hashCode all go through that holder. toWindowInsetsCompat can also copy root
 * insets from an attached view. inset builds a new instance through an SDK-matched builder.
 * CONSUMED is selected once, at class load, with the same SDK-30 split.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
   public static WindowInsetsCompat CONSUMED;
   public final InsetsHolder impl;

   public WindowInsetsCompat(WindowInsets insets) {
	   int sdk = Build.VERSION.SDK_INT;
      if (sdk >= 30) {
         this.impl = new InsetsHolderApi30(this, insets);
      } else if (sdk >= 29) {
         this.impl = new InsetsHolderApi29(this, insets);
      } else if (sdk >= 28) {
         this.impl = new InsetsHolderApi28(this, insets);
      } else {
         this.impl = new InsetsHolderLegacy(this, insets);
      }
   }

   public WindowInsetsCompat() {
      this.impl = new InsetsHolder(this);
   }

   public static InsetValues insetInsets(InsetValues insets, int left, int top, int right, int bottom) {
      // Each side is reduced by the requested amount and clamped at zero. For example, (10, 20, 0,
      // 5) minus (4, 4, 4, 4) gives (6, 16, 0, 1).
      int newLeft = Math.max(0, insets.left - left);
      int newTop = Math.max(0, insets.top - top);
      int newRight = Math.max(0, insets.right - right);
      int newBottom = Math.max(0, insets.bottom - bottom);
      // the original instance is returned when every new value equals the amount removed
      if (newLeft != left || newTop != top || newRight != right || newBottom != bottom) {
         insets = InsetValues.of(newLeft, newTop, newRight, newBottom);
      }

      return insets;
   }

   public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
      // A null insets argument throws here, before any wrapping happens.
      WindowInsetsCompat result = new WindowInsetsCompat(Objects.requireNonNull(insets));
      if (view != null) {
         WeakHashMap viewMap = ViewStateRegistry.viewMap;
         // Root insets are copied and the holder is installed on the root view only when the view
         // is attached; otherwise the result carries only the given insets.
         if (ViewAttachState.isAttachedToWindow(view)) {
            WindowInsetsCompat rootInsets = RootInsetsReader.read(view);
            result.impl.setRootWindowInsets(rootInsets);
            result.impl.installOn(view.getRootView());
         }
      }

      return result;
   }

   public final int getBottom() {
      return this.impl.getSystemInsets().bottom;
   }

   public final int getLeft() {
      return this.impl.getSystemInsets().left;
   }

   public final int getRight() {
      return this.impl.getSystemInsets().right;
   }

   public final int getTop() {
      return this.impl.getSystemInsets().top;
   }

   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (other instanceof WindowInsetsCompat) {
            other = (WindowInsetsCompat)other;
            result = EqualityHelper.areEqual(this.impl, ((WindowInsetsCompat)other).impl);
         } else {
            result = false;
         }
      }

      return result;
   }

   public final WindowInsetsCompat inset(int left, int top, int right, int bottom) {
      int sdk = Build.VERSION.SDK_INT;
      AbstractRegistry builder;
      if (sdk >= 30) {
         builder = new InsetsBuilderApi30(this);
      } else if (sdk >= 29) {
         builder = new InsetsBuilderApi29(this);
      } else {
         builder = new InsetsBuilderLegacy(this);
      }

      // The builder receives the four offsets as one InsetValues, and its registry is returned as
      // the new instance.
      builder.onDetach(InsetValues.of(left, top, right, bottom));
      return builder.getRegistry();
   }

   public final WindowInsets toWindowInsets() {
      InsetsHolder holder = this.impl;
      WindowInsets platformInsets;
      // Only platform-backed holders can give back the WindowInsets; any other holder yields null.
      if (holder instanceof PlatformInsetsHolder) {
         platformInsets = ((PlatformInsetsHolder)holder).insets;
      } else {
         platformInsets = null;
      }

      return platformInsets;
   }

   public final int hashCode() {
      InsetsHolder holder = this.impl;
      int hash;
      // A null holder hashes to 0.
      if (holder == null) {
         hash = 0;
      } else {
         hash = holder.hashCode();
      }

      return hash;
   }

	static {
		if (Build.VERSION.SDK_INT >= 30) {
			CONSUMED = InsetsHolderApi30.CONSUMED;
		} else {
			CONSUMED = InsetsHolder.CONSUMED;
		}

	}
}
