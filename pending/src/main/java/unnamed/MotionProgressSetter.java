/*
 * Applies a time-cycled progress value to a view. MotionLayout instances get setProgress directly;
 * other views are reached through a public setProgress(float) method found by reflection.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MotionProgressSetter extends TimeCycleSetter {
   public boolean reflectionFailed;

   @Override
   public final boolean applyProgress(float progress, long time, CycleCache cache, View view) {
      if (view instanceof MotionLayout) {
         MotionLayout motion = (MotionLayout)view;
         motion.setProgress(this.getValue(progress, time, cache, view));
      } else {
         // Once a lookup has failed, later calls skip reflection and return false for this setter.
         if (this.reflectionFailed) {
            return false;
         }

         Method setProgress = null;

         try {
            setProgress = view.getClass().getMethod("setProgress", Float.TYPE);
         } catch (NoSuchMethodException e) {
            this.reflectionFailed = true;
         }

         if (setProgress != null) {
            try {
               // Access and invocation exceptions are ignored, and the method still returns
               // shouldContinue.
               setProgress.invoke(view, this.getValue(progress, time, cache, view));
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
         }
      }

      return shouldContinue;
   }
}
