/*
 * Gives the point at a given progress along a keyframe's path. A value callback may supply the
 * point first, and without a path the keyframe's start value is used. Otherwise the point lies at
 * that fraction of the measured path length, extrapolated along the tangent past either end. Every
 * path-based call returns the same PointF, so a caller must copy it to keep it.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;

public final class PathKeyframeAnimator extends KeyframeAnimationBase {
    public PathFrame lastPoint;
    public final PointF tempPoint = new PointF();
    public final float[] tempPos = new float[2];
    public final float[] tempTan = new float[2];
    public final PathMeasure pathMeasure = new PathMeasure();

    public PathKeyframeAnimator(ArrayList arrayList) {
        super(arrayList);
    }

    @Override
    public final Object getValue(AnimationKeyframe keyframe, float keyframeProgress) {
        PathFrame pathFrame = (PathFrame) keyframe;
        Path path = pathFrame.path;
        FrameValueCallback frameValueCallback = this.valueCallback;
        if (frameValueCallback != null && keyframe.endFrame != null) {
            PointF pointF = (PointF) frameValueCallback.getValueInternal(pathFrame.startFrame, pathFrame.endFrame, (PointF) pathFrame.startValue, (PointF) pathFrame.endValue, linearProgress(), keyframeProgress, progress);
            if (pointF != null) {
                return pointF;
            }
        }
        if (path == null) {
            return (PointF) keyframe.startValue;
        }

        PathFrame lastPoint = this.lastPoint;
        PathMeasure pathMeasure = this.pathMeasure;
        // Re-measures only when the keyframe changes, so frames within one keyframe reuse the
        // cached PathMeasure.
        if (lastPoint != pathFrame) {
            pathMeasure.setPath(path, false);
            this.lastPoint = pathFrame;
        }
        float length = pathMeasure.getLength();
        // With a length of 200 and a progress of 0.25, the point sits 50 units along the path.
        float f = keyframeProgress * length;
        pathMeasure.getPosTan(f, this.tempPos, this.tempTan);
        PointF pointF2 = this.tempPoint;
        float[] fArr = this.tempPos;
        pointF2.set(fArr[0], fArr[1]);
        // Extrapolate along the tangent when the position falls outside the path
        if (f < 0.0f) {
            float[] fArr2 = this.tempTan;
            pointF2.offset(fArr2[0] * f, fArr2[1] * f);
        } else if (f > length) {
            float[] fArr3 = this.tempTan;
            float f2 = f - length;
            pointF2.offset(fArr3[0] * f2, fArr3[1] * f2);
        }
        return pointF2;
    }
}
