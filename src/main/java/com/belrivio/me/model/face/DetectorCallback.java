/*
 * Gets both result bitmaps on success, or an int code on failure.
 */
package com.belrivio.me.model.face;

import android.graphics.Bitmap;

public interface DetectorCallback {

    void onSuccess(Bitmap originalBitmap, Bitmap whiteBgBitmap) ;

    void onFailure(int code);

}
