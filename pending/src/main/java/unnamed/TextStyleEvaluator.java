/*
 * Evaluates a text-style keyframe without interpolation: it copies the keyframe's timing into a
 * reused keyframe with both styles replaced by their names, then fills one shared TextStyle from
 * either the end style or the start style. The same output object is returned on every call, so a
 * caller that keeps a result must copy it before the next evaluation.
 */
package unnamed;

import android.graphics.PointF;

public final class TextStyleEvaluator extends StyleEvaluator {

    public final StyleKeyframe reuse;
    public final StyleEvaluator fallback;
    public final TextStyle output;

    public TextStyleEvaluator(StyleKeyframe reuse, StyleEvaluator fallback, TextStyle output) {
        super(14);
        this.reuse = reuse;
        this.fallback = fallback;
        this.output = output;
    }

    @Override
    public final Object evaluate(StyleKeyframe keyframe) {
        StyleKeyframe reuse = this.reuse;
        float startTime = keyframe.startTime;
        float endTime = keyframe.endTime;
        // Both keyframe styles must be TextStyle, otherwise the cast throws ClassCastException.
        String fromName = ((TextStyle) keyframe.fromStyle).name;
        String toName=((TextStyle) keyframe.toStyle).name;
        float progressStart = keyframe.progressStart;
        float progress = keyframe.progress;
        float progressEnd = keyframe.progressEnd;
        reuse.startTime = startTime;
        reuse.endTime = endTime;
        reuse.fromStyle = fromName;
        reuse.toStyle = toName;
        reuse.progressStart = progressStart;
        reuse.progress = progress;
        reuse.progressEnd = progressEnd;
        String composed = (String) this.fallback.value;
        // Only progress of exactly 1.0 selects the end style; at 0.99 every field still comes from
        // the start style.
        TextStyle style = (TextStyle) (keyframe.progress == 1.0f ? keyframe.toStyle : keyframe.fromStyle);
        String fontFamily = style.fontFamily;
        float size = style.size;
        int color = style.color;
        int bgColor = style.bgColor;
        float letterSpacing = style.letterSpacing;
        float lineSpacing = style.lineSpacing;
        int gravity = style.gravity;
        int style2 = style.style;
        float shadowRadius = style.shadowRadius;
        boolean underline = style.underline;
        PointF position = style.position;
        PointF scale = style.scale;
        TextStyle textStyle = this.output;
        // The name is taken from the fallback evaluator's current value, not from either keyframe
        // style.
        textStyle.name = composed;
        textStyle.fontFamily = fontFamily;
        textStyle.size = size;
        textStyle.color = color;
        textStyle.bgColor = bgColor;
        textStyle.letterSpacing = letterSpacing;
        textStyle.lineSpacing = lineSpacing;
        textStyle.gravity = gravity;
        textStyle.style = style2;
        textStyle.shadowRadius = shadowRadius;
        textStyle.underline = underline;
        // position and scale are assigned by reference, so the output shares those PointF objects
        // with the chosen style.
        textStyle.position = position;
        textStyle.scale = scale;
        return this.output;
    }
}
