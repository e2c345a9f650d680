/*
 * Reads alpha, visibility, visibilityMode and motionProgress from a PropertySet attribute set into
 * fields and marks the set as applied.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.R$styleable;

public final class PropertySetParser {
    public boolean applied;
    public int visibility;
    public int visibilityMode;
    public float alpha;
    public float motionProgress;

    public final void applyAttributes(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R$styleable.PropertySet);
        // Set before reading, so it is true even when no attribute matches.
        this.applied = true;
        int indexCount = obtainStyledAttributes.getIndexCount();
        // Only attributes present in the XML are visited, so absent ones keep their current field
        // values.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R$styleable.PropertySet_android_alpha) {
                this.alpha = obtainStyledAttributes.getFloat(index, this.alpha);
            } else if (index == R$styleable.PropertySet_android_visibility) {
                int i2 = this.visibility;
                int i3 = obtainStyledAttributes.getInt(index, i2);
                this.visibility = i3;
                // The raw XML value is used as an index into VisibilityTable.VALUES to get the
                // stored visibility, and a value past the end of the table throws.
                this.visibility = VisibilityTable.VALUES[i3];
            } else if (index == R$styleable.PropertySet_visibilityMode) {
                this.visibilityMode = obtainStyledAttributes.getInt(index, this.visibilityMode);
            } else if (index == R$styleable.PropertySet_motionProgress) {
                this.motionProgress = obtainStyledAttributes.getFloat(index, this.motionProgress);
            }
        }
        // The TypedArray must not be read after recycle.
        obtainStyledAttributes.recycle();
    }
}
