/*
 * Cuts the subject out of a bitmap using a segmentation mask. The image is shrunk so that its
 * longer side equals the model input size, and the model segments it. The mask is then blurred,
 * clipped back to the shrunk area, scaled to the original size and applied to the original bitmap.
 */
package com.belrivio.me.util.tensorflow;

import android.graphics.Bitmap;

import com.belrivio.me.util.FastBlur;

public class SegmentLoader {
    // 图像加载分割
    public Bitmap load(Bitmap imageBitmap) {
        DeeplabInterface deeplabInterface = DeeplabModel.getInstance();

        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();

        // Scaling by the longer side keeps the aspect ratio and fits both sides inside the input
        // size; e.g. an input size of 500 and a 1000x600 image give scale 0.5 and a 500x300
        // resized bitmap.
        final float scale = (float) deeplabInterface.getInputSize() / Math.max(imageBitmap.getWidth(), imageBitmap.getHeight());

        final int desiredWidth = Math.round(width * scale);
        final int desiredHeight = Math.round(height * scale);

        Bitmap resizedBitmap = ImageUtils.tfResizeBilinear(imageBitmap, desiredWidth, desiredHeight);

        Bitmap maskBitmap = deeplabInterface.segment(resizedBitmap);

        // Recycled only after segment has returned, because the model reads this bitmap.
        resizedBitmap.recycle();

        int blurPixels = 3;
        maskBitmap = FastBlur.doBlur(maskBitmap, blurPixels, true);
        // A null blur result ends the method with null before any clipping or cropping.
        if (maskBitmap == null) {
            return null;
        }

        // Centers the clip window when the mask is larger than the resized image: a 500x500 mask
        // for a 500x300 image gives offsetX 0 and offsetY 100.
        int offsetX = (maskBitmap.getWidth() - desiredWidth) / 2;
        int offsetY = (maskBitmap.getHeight() - desiredHeight) / 2;

        // Make dst mask image for output bitmap
        maskBitmap = ImageUtils.createClippedBitmap(maskBitmap, offsetX, offsetY, desiredWidth, desiredHeight);
        maskBitmap = ImageUtils.scaleBitmap(maskBitmap, width, height);

        // Crop bitmap using the mask
        Bitmap resultBitmap = ImageUtils.cropBitmapWithMask(imageBitmap, maskBitmap);

        maskBitmap.recycle();

        return resultBitmap;
    }
}
