/*
 * Overlay view that fills a caller-supplied path in half-transparent black. Callers pass the path
 * to setMaskPath and toggle it with setShowMask. Both setters invalidate, so onDraw repaints with
 * the new state, and nothing is drawn while showMask is false or the path is null.
 */
package com.belrivio.me.videoTest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

public class VideoFaceView extends View {
    public Paint paint;
    public Path maskPath;
    public boolean showMask = false;

    public VideoFaceView(Context context) {
        super(context);
        init();
    }

    public VideoFaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoFaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by all three constructors, so every inflation route gets the same fill paint and an
     * empty starting path.
     */
    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x80000000); // 50% 透明度的黑色
        maskPath = new Path();
        Log.d("VideoFaceView", "VideoFaceView initialized");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showMask && maskPath != null) {
            canvas.drawPath(maskPath, paint);
        }
    }

    /**
     * The path is stored by reference, so later edits the caller makes to it appear at the next
     * redraw.
     */
    public void setMaskPath(Path maskPath) {
        this.maskPath = maskPath;
        invalidate();
    }

    public void setShowMask(boolean showMask) {
        this.showMask = showMask;
        invalidate();
    }
}
