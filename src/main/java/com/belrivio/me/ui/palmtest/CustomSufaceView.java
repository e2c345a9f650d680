/*
 * A SurfaceView that measures exactly like its parent but writes a debug log line when either
 * constructor runs and again after each measure pass.
 */
package com.belrivio.me.ui.palmtest;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

public class CustomSufaceView extends SurfaceView {
    public CustomSufaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d("CustomSufaceView", "CustomSufaceView created");
    }

    public CustomSufaceView(Context context) {
        super(context);
        Log.d("CustomSufaceView", "CustomSufaceView created");
    }

    /**
     * Declared final, so subclasses cannot change how this view measures.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("CustomSufaceView", "onMeasure called");
    }
}
