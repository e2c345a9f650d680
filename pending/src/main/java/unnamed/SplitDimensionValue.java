/*
 * Animatable value made of two separate dimension sources. Its animation pairs the animations of
 * the two sources, and it is static only when both sources are.
 */
package unnamed;

import java.util.List;

public final class SplitDimensionValue implements AnimatableSource {
    public final DimensionSource left;
    public final DimensionSource right;

    public SplitDimensionValue(DimensionSource leftSource, DimensionSource rightSource) {
        this.left = leftSource;
        this.right = rightSource;
    }

    @Override
    public final ValueAnimation createAnimation() {
        return new SplitDimensionAnimation(this.left.createAnimation(), this.right.createAnimation());
    }

    @Override
    public final List getKeyframes() {
        // Every call throws, so callers must go through createAnimation.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        return this.left.isStatic() && this.right.isStatic();
    }
}
