/*
 * Callback that delivers a Bitmap to its single onSuccess method.
 */
package com.belrivio.me.util;

import android.graphics.Bitmap;

public interface RequestCallback {

    void onSuccess(Bitmap bitmap);
}
