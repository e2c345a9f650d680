/*
 * Contract for the model wrappers: initialize, check readiness, transform a bitmap and report the
 * maximum input side.
 */
package com.belrivio.me.util.tensorflow;

import android.content.Context;
import android.graphics.Bitmap;

public interface DeeplabInterface {
    boolean initialize(Context context);

    boolean isInitialized();

    Bitmap segment(Bitmap bitmap);

    int getInputSize();
}
