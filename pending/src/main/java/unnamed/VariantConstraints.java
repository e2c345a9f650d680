/*
 * Parses one Variant element of a ConstraintLayout XML resource into a constraints resource id and
 * four width and height bounds. The bounds start as NaN and the id as -1, so any of them absent
 * from the XML stays marked unset. The loop visits only the attributes actually present and
 * recycles the TypedArray when done.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import androidx.constraintlayout.widget.R$styleable;

public final class VariantConstraints {
    public float widthLessThan;
    public float heightMoreThan;
    public float heightLessThan;
    public int constraintsId;
    public float widthMoreThan;

    public VariantConstraints(Context context, XmlResourceParser xmlResourceParser) {
        super();
        this.widthLessThan = Float.NaN;
        this.heightMoreThan = Float.NaN;
        this.heightLessThan = Float.NaN;
        this.widthMoreThan = Float.NaN;
        this.constraintsId = -1;
        // The attribute set comes from the parser's current element, so the parser must already
        // sit on the Variant tag.
        TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), R$styleable.Variant);
        int indexCount = typedArray.getIndexCount();
        int i = 0;
        while(true) {
            if(i >= indexCount) {
                break;
            }
            else {
                // getIndex turns the loop position into the styleable index that the branches
                // below compare against.
                int index = typedArray.getIndex(i);
                if(index == R$styleable.Variant_constraints) {
                    this.constraintsId = typedArray.getResourceId(index, this.constraintsId);
                    // The type and name lookups throw Resources.NotFoundException when the id does
                    // not resolve to a resource.
                    String resourceTypeName = context.getResources().getResourceTypeName(this.constraintsId);
                    context.getResources().getResourceName(this.constraintsId);
                    "layout".equals(resourceTypeName);
                }
                else if(index == R$styleable.Variant_region_heightLessThan) {
                    // getDimension converts the XML value to pixels with the current display
                    // metrics, and keeps the existing NaN when there is no value.
                    this.heightLessThan = typedArray.getDimension(index, this.heightLessThan);
                }
                else if(index == R$styleable.Variant_region_heightMoreThan) {
                    this.heightMoreThan = typedArray.getDimension(index, this.heightMoreThan);
                }
                else if(index == R$styleable.Variant_region_widthLessThan) {
                    this.widthLessThan = typedArray.getDimension(index, this.widthLessThan);
                }
                else if(index == R$styleable.Variant_region_widthMoreThan) {
                    this.widthMoreThan = typedArray.getDimension(index, this.widthMoreThan);
                }

                ++i;
            }
        }

        // The TypedArray must be recycled after its last read and cannot be used afterwards.
        typedArray.recycle();
    }
}
