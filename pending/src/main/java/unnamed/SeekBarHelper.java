/*
 * Reads AppCompatSeekBar attributes for the thumb, the tick mark drawable and the tick-mark tint,
 * and draws tick marks evenly across the seek bar. loadFromAttributes swaps in the new tick mark,
 * detaching the old one, and then reads the tint mode and tint list. applyTickMarkTint puts those
 * tints on a mutated copy of the tick mark. drawTickMarks paints the stored tick mark at max plus
 * one evenly spaced positions.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.R$styleable;
import androidx.appcompat.widget.AppCompatSeekBar;

public final class SeekBarHelper extends AttributesBuilder {
    public ColorStateList tickMarkTintList = null;
    public PorterDuff.Mode tickMarkTintMode = null;
    /**
     * The has-flags record whether a tint was given, so applyTickMarkTint leaves the drawable
     * untouched when neither is set.
     */
    public boolean hasTickMarkTint = false;
    public boolean hasTickMarkTintMode = false;
    public Drawable tickMark;
    public final AppCompatSeekBar seekBar;

    public SeekBarHelper(AppCompatSeekBar view) {
        super(view, 0);
        this.seekBar = view;
    }

    @Override
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        Context context = seekBar.getContext();
        // The styled attributes obtained here are recycled near the end of this method, after
        // every value has been read.
        TintedAttributes attrTypedArray = TintedAttributes.obtain(context, attrs, R$styleable.AppCompatSeekBar, defStyleAttr, 0);
        TypedArray typedArray = attrTypedArray.array;
        ViewCompatUtils.saveAttributeData(this.seekBar, this.seekBar.getContext(), R$styleable.AppCompatSeekBar, attrs, attrTypedArray.array, defStyleAttr);
        Drawable drawable = attrTypedArray.getDrawable(R$styleable.AppCompatSeekBar_android_thumb);
        if (drawable != null) {
            this.seekBar.setThumb(drawable);
        }

        Drawable newTickMark = attrTypedArray.getDrawableIfKnown(R$styleable.AppCompatSeekBar_tickMark);
        // The old tick mark's callback is cleared so it no longer invalidates the seek bar.
        if (this.tickMark != null) {
            this.tickMark.setCallback(null);
        }

        this.tickMark = newTickMark;
        if (newTickMark != null) {
            // The new tick mark gets the seek bar as its callback, so its invalidations redraw the
            // bar, and it takes the bar's layout direction and drawable state.
            newTickMark.setCallback(this.seekBar);
            DrawableDirection.setLayoutDirection(newTickMark, ViewDirection.getLayoutDirection(this.seekBar));
            if (newTickMark.isStateful()) {
                newTickMark.setState(this.seekBar.getDrawableState());
            }

            // At this point the tint attributes have not been read yet, so this call applies only
            // earlier tint settings; the call after recycle applies the newly read ones.
            this.applyTickMarkTint();
        }

        this.seekBar.invalidate();
        if (typedArray.hasValue(R$styleable.AppCompatSeekBar_tickMarkTintMode)) {
            // The -1 default and the current mode are handed to parseTintMode, which chooses the
            // resulting mode.
            tickMarkTintMode = TintModeUtils.parseTintMode(typedArray.getInt(R$styleable.AppCompatSeekBar_tickMarkTintMode, -1), this.tickMarkTintMode);
            this.hasTickMarkTintMode = true;
        }

        if (typedArray.hasValue(R$styleable.AppCompatSeekBar_tickMarkTint)) {
            tickMarkTintList = attrTypedArray.getColorStateList(R$styleable.AppCompatSeekBar_tickMarkTint);
            this.hasTickMarkTint = true;
        }

        attrTypedArray.recycle();
        this.applyTickMarkTint();
    }

    public final void applyTickMarkTint() {
        Drawable drawable = this.tickMark;
        if (drawable != null && (this.hasTickMarkTint || this.hasTickMarkTintMode)) {
            // The drawable is mutated so tinting does not change other users of the same drawable
            // state.
            this.tickMark = drawable.mutate();
            if (this.hasTickMarkTint) {
                DrawableTinting.setTintList(this.tickMark, this.tickMarkTintList);
            }

            if (this.hasTickMarkTintMode) {
                DrawableTinting.setTintMode(this.tickMark, this.tickMarkTintMode);
            }

            if (this.tickMark.isStateful()) {
                this.tickMark.setState(this.seekBar.getDrawableState());
            }

        }
    }

    public final void drawTickMarks(Canvas canvas) {
        if (this.tickMark != null) {
            int maxValue = this.seekBar.getMax();
            // At least two intervals are needed; with max 0 or 1, no ticks are drawn.
            if (maxValue > 1) {
                int drawableWidth = this.tickMark.getIntrinsicWidth();
                int drawableHeight = this.tickMark.getIntrinsicHeight();
                // A negative intrinsic size gives a half-size of 1; a width of 20 gives horizontal
                // bounds from -10 to 10, centring each mark on its position.
                int halfWidth = drawableWidth >= 0 ? drawableWidth / 2 : 1;
                int halfHeight = drawableHeight >= 0 ? drawableHeight / 2 : 1;
                this.tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
                float seekBarContentWidth = (float) (this.seekBar.getWidth() - this.seekBar.getPaddingLeft() - this.seekBar.getPaddingRight());
                int saveCount = canvas.save();
                // The origin moves to the left padding edge at vertical centre, so every mark is
                // drawn centred on the track line.
                canvas.translate((float) this.seekBar.getPaddingLeft(), (float) (this.seekBar.getHeight() / 2));

                // For example, with max 4 and a content width of 200, five marks are drawn at x 0,
                // 50, 100, 150 and 200 past the left padding.
                for (int i = 0; i <= maxValue; ++i) {
                    this.tickMark.draw(canvas);
                    canvas.translate(seekBarContentWidth / (float) maxValue, 0.0F);
                }

                canvas.restoreToCount(saveCount);
            }

        }
    }
}
