/*
 * Evaluates a periodic motion channel at a position: the value is offset plus amplitude times an
 * oscillator wave value, where offset and amplitude come from an optional curve through
 * cycle.values, or otherwise from the first stored offset and amplitude. getVelocity
 * differentiates the same expression, combining the curve slopes with the oscillator value and a
 * period interpolated from the oscillator's position table. Subclasses apply the result to a View
 * in applyTo.
 */
package unnamed;

import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public abstract class MotionCurve {
    public CycleData data;
    public final ArrayList keyFrames = new ArrayList();
    public String label;


    public final float getValue(float f) {
        CycleData cycle = this.data;
        CloseableUtil curve = (CloseableUtil) cycle.curve;
        double[] values = (double[]) cycle.values;
        // values needs at least two slots, offset in 0 and amplitude in 1, whether the curve or
        // the fallback fills them.
        if (curve != null) {
            curve.evaluate(f, values);
        } else {
            values[0] = ((float[]) cycle.offsets)[0];
            values[1] = ((float[]) cycle.amplitudes)[0];
        }
        double d2 = ((double[]) cycle.values)[0];
        // Example: offset 0.5, amplitude 2 and a wave value of 0.25 give 2 × 0.25 + 0.5 = 1.0.
        return (float) (((WaveOscillator) cycle.oscillator).getValue(f) * ((double[]) cycle.values)[1] + d2);
    }



    public final float getVelocity(float f) {
        CycleData cycle = this.data;
        WaveOscillator oscillator = (WaveOscillator) cycle.oscillator;
        CloseableUtil curve = (CloseableUtil) cycle.curve;
        double[] slopes = (double[]) cycle.slopes;
        double period = 0.0d;
        if (curve != null) {
            double d4 = f;
            // values is refreshed as well, because the returned velocity is multiplied by the
            // amplitude in values[1].
            curve.evaluateSlope(d4, slopes);
            ((CloseableUtil) cycle.curve).evaluate(d4, (double[]) cycle.values);
        } else {
            // Without a curve, offset and amplitude are constant, so both slopes are zero.
            slopes[0] = 0.0d;
            slopes[1] = 0.0d;
        }
        double d5 = f;
        double value = oscillator.getValue(d5);
        double position;
        // Positions at or beyond 0 and 1 are moved just inside the range before the table lookup.
        if (d5 <= 0.0d) {
            position = 1.0E-5d;
        } else if (d5 >= 1.0d) {
            position = 0.999999d;
        } else {
            position = d5;
        }
        int binarySearch = Arrays.binarySearch((double[]) oscillator.positions, position);
        if (binarySearch < 0) {
            // linear interpolation of the period between the neighbouring positions
            int i = -binarySearch;
            // binarySearch returns -(insertion point) - 1, so i - 1 is the insertion point and i -
            // 2 the entry before it; for example, a result of -3 gives i = 3 and indices 2 and 1.
            int i2 = i - 1;
            float[] periods = (float[]) oscillator.periods;
            float f2 = periods[i2];
            float f3 = periods[i - 2];
            double[] e = (double[]) oscillator.positions;
            double d6 = e[i - 2];
            double d7 = (f2 - f3) / (e[i2] - d6);
            // Evaluates the line through the two (position, period) points; example: periods 1 and
            // 3 at positions 0.2 and 0.6 give slope 5, and position 0.4 gives 1 - 1 + 2 = 2.
            period = f3 - d7 * d6 + position * d7;
        }
        // Result = 2π·period·cos(2π·phase)·amplitude + offset slope + wave value·amplitude slope,
        // matching the derivative of offset + amplitude·wave.
        double d13 = period * 6.283185307179586d;
        double cos = Math.cos(oscillator.getPhase(d5) * 6.283185307179586d) * d13;
        double[] slopes2 = (double[]) cycle.slopes;
        double d15 = slopes2[0];
        double d16 = value * slopes2[1] + d15;
        return (float) (cos * ((double[]) cycle.values)[1] + d16);
    }

    public abstract void applyTo(View view, float f);

    @Override
    public final String toString() {
        String str = this.label;
        new DecimalFormat("##.##");
        Iterator it = this.keyFrames.iterator();
        // With an empty keyFrames list the label alone is returned.
        if (!it.hasNext()) {
            return str;
        }
        it.next().getClass();
        Failures.raise();
        return null;
    }
}
