/*
 * Bitmap helpers for model inputs and masks: cropping, centered padding, scale-and-crop to a
 * target size, and alpha masking. Several helpers recycle their source whenever they produce a new
 * bitmap, so callers must switch to the returned reference and not touch the argument again.
 * cropBitmapWithMask and tfResizeBilinear leave their inputs alone.
 */
package com.belrivio.me.util.tensorflow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class ImageUtils {

    /**
     * 裁剪 bitmap，并释放原 bitmap
     */
    public static Bitmap createClippedBitmap(Bitmap srcBitmap, int x, int y , int width, int height) {
        if(srcBitmap == null) {
            return null;
        }

        // The rectangle must lie inside the source or createBitmap throws
        // IllegalArgumentException. The source is recycled afterwards, so callers must use only
        // the result.
        Bitmap temp = Bitmap.createBitmap(srcBitmap, x, y, width, height);
        srcBitmap.recycle();
        return temp;
    }

    /**
     * 通过 mask 裁剪原图
     */
    public static Bitmap cropBitmapWithMask(Bitmap srcBm, Bitmap mask) {
        if(srcBm == null || mask == null) {
            return null;
        }

        int width = srcBm.getWidth();
        int height = srcBm.getHeight();
        if(width <= 0 || height <= 0) {
            return null;
        }

        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(target);

        Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the source pixels already drawn and multiplies their alpha by the mask's
        // alpha: mask alpha 255 keeps a pixel, 0 clears it and 128 leaves it about half
        // transparent. The mask is drawn unscaled at the origin, so it is expected to match the
        // source size.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawBitmap(srcBm, 0, 0, null);
        c.drawBitmap(mask, 0, 0, maskPaint);
        maskPaint.setXfermode(null);

        return target;
    }

    /**
     * Returns the source unchanged for null, a non-positive target, or a target smaller than the
     * source on either side; the source is recycled only when padding actually happens.
     */
    public static Bitmap extendBitmap(Bitmap srcBitmap, int width, int height, int bgColor) {
        if(srcBitmap == null || width <= 0 || height <= 0) {
            return srcBitmap;
        }

        int currWidth = srcBitmap.getWidth();
        int currHeight = srcBitmap.getHeight();

        if(width < currWidth || height < currHeight) {
            return srcBitmap;
        }

        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        canvas.drawColor(bgColor);

        // Centered placement: a 200×151 source in 256×256 gets left = round(28.0) = 28 and top =
        // round(52.5) = 53.
        int left = (int) Math.round((width - currWidth ) / 2.0d);
        int top = (int) Math.round((height - currHeight ) / 2.0d);

        canvas.drawBitmap(srcBitmap, left, top, paint);

        srcBitmap.recycle();

        return target;
    }

    /**
     * 使用 Matrix 缩放 bitmap
     */
    private static Bitmap matrixScaleBitmap(Bitmap srcBitmap, float scale, int newSrcWidth, int newSrcHeight) {
        if(srcBitmap == null){
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap tempBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, newSrcWidth, newSrcHeight, matrix, true);
        srcBitmap.recycle();
        return tempBitmap;
    }

    public static Bitmap scaleBitmap(Bitmap srcBitmap, int dstWidth, int dstHeight) {
        if(srcBitmap == null) {
            return null;
        }

        if(dstWidth <= 0 || dstHeight <= 0) {
            return srcBitmap;
        }

        int width  = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();

        // Width too large but height fits: the horizontal center is cropped and the original
        // height kept, so the result can be shorter than dstHeight.
        if(width > dstWidth) {
            if(height <= dstHeight) {
                return createClippedBitmap(srcBitmap, (srcBitmap.getWidth()- dstWidth) / 2, 0, dstWidth, height);
            } else {
                float dw = (float) dstWidth / width;
                float dh = (float) dstHeight / height;

                // Both sides too large: scaling by the larger ratio makes both sides cover the
                // target, then the excess is cropped from the center. For example, 600×400 to
                // 300×300 gives dw 0.5 and dh 0.75, so it scales by 0.75 to 450×300 and crops from
                // x = 75.
                if(dw > dh) {
                    // 裁剪有效的 高
                    Bitmap scaleBm = matrixScaleBitmap(srcBitmap, dw, width, height );
                    if(scaleBm != null) {
                        return createClippedBitmap(scaleBm, 0, (scaleBm.getHeight() - dstHeight) / 2, dstWidth, dstHeight);
                    }
                } else {
                    // 裁剪有效的 宽
                    Bitmap scaleBm = matrixScaleBitmap(srcBitmap, dh, width, height);
                    if(scaleBm != null) {
                        return createClippedBitmap(scaleBm, (scaleBm.getWidth() - dstWidth) / 2, 0, dstWidth, dstHeight);
                    }
                }
            }

        } else if(width <= dstWidth) {
            if(height > dstHeight) {
                return createClippedBitmap(srcBitmap, 0, (srcBitmap.getHeight() - dstHeight) / 2, width, dstHeight);
            } else {
                // 高宽都不够，此处直接用不等比例缩放到目标宽高
                Bitmap temp = Bitmap.createBitmap(dstWidth, dstHeight, srcBitmap.getConfig());
                Canvas canvas = new Canvas(temp);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
                canvas.drawBitmap(srcBitmap, new Rect(0,0,srcBitmap.getWidth(),srcBitmap.getHeight())
                        , new Rect(0,0,dstWidth,dstHeight), paint);

                srcBitmap.recycle();
                return temp;
            }
        }
        return srcBitmap;
    }

    /**
     * Draws the whole bitmap stretched into a w×h rectangle centered on a transparent maxLen
     * square, without recycling the input. For example, w 300 and h 200 give a 300×300 canvas with
     * the image in rows 50 to 249.
     */
    public static Bitmap tfResizeBilinear(Bitmap bitmap, int w, int h) {
        if(bitmap == null) {
            return null;
        }

        int maxLen = Math.max(w, h);
        Bitmap srcBitmap = Bitmap.createBitmap(maxLen, maxLen, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(srcBitmap);
        canvas.drawBitmap(bitmap, new Rect(0,0,bitmap.getWidth(), bitmap.getHeight())
                , new Rect((maxLen - w)/2, (maxLen - h)/2, (maxLen -w)/2 + w, (maxLen - h)/2 + h), null);
        return srcBitmap;
    }



}
