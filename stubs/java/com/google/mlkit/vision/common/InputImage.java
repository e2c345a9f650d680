// Stand-in for ML Kit's InputImage: a bitmap or an NV21 camera frame, read pixel by pixel in its upright orientation.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.Color;

public class InputImage {
    public static final int IMAGE_FORMAT_NV21 = 17;

    private final Bitmap bitmap;
    private final byte[] nv21;
    private final int width;
    private final int height;
    private final int rotation;

    private InputImage(Bitmap bitmap, byte[] nv21, int width, int height, int rotation) {
        this.bitmap = bitmap;
        this.nv21 = nv21;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees);
    }

    /**
     * Only NV21 is accepted here, where ML Kit also takes YV12. Rotations other than 0, 90, 180
     * and 270 are not rejected as in ML Kit, and getPixel reads them unrotated.
     */
    public static InputImage fromByteArray(byte[] data, int width, int height, int rotationDegrees, int format) {
        if (format != IMAGE_FORMAT_NV21 || data.length < width * height * 3 / 2) {
            throw new IllegalArgumentException("Only NV21 frames of the given size are supported");
        }
        return new InputImage(null, data, width, height, rotationDegrees);
    }

    public int getWidth() {
        return rotation % 180 == 0 ? width : height;
    }

    public int getHeight() {
        return rotation % 180 == 0 ? height : width;
    }

    /** The colour at (x, y) of the image turned upright by its rotation. */
    public int getPixel(int x, int y) {
        int sx = x, sy = y;
        if (rotation == 90) {
            sx = y;
            sy = height - 1 - x;
        } else if (rotation == 180) {
            sx = width - 1 - x;
            sy = height - 1 - y;
        } else if (rotation == 270) {
            sx = width - 1 - y;
            sy = x;
        }
        if (bitmap != null) {
            return bitmap.getPixel(sx, sy);
        }
        // NV21 keeps one V,U pair per 2x2 block after the luma plane. For example, with width 4
        // and height 2, pixel (3,1) reads luma at index 7 and its pair at 8 + 0 + 2.
        int luma = nv21[sy * width + sx] & 0xFF;
        int uv = width * height + (sy / 2) * width + (sx & ~1);
        int v = (nv21[uv] & 0xFF) - 128;
        int u = (nv21[uv + 1] & 0xFF) - 128;
        return Color.rgb(clamp(luma + 1.402f * v), clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u));
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
