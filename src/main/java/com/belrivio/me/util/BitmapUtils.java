/*
 * Static bitmap helpers: decoding a file downsampled to target bounds, fetching images over HTTP,
 * encoding to JPEG or PNG, lowering JPEG quality toward a byte budget, and drawing watermarks,
 * labels and tints. For COS addresses the HTTP fetch adds a settings-driven domain rewrite,
 * decryption and one fallback retry. The resize path runs evaluateWH and getScale to pick a
 * factor, then inSampleSizeFor to turn it into a power-of-two subsample, and loadScaledBitmap's
 * density scaling covers the rest. compressAndRotateSourceFile and compressAndSaveBitmap chain
 * that scaling into compressUntil and writeBytes. The only shared state is the static listener
 * that getBitmapCOSFromURL notifies, and compressUntil and tintBitmap recycle the bitmap they
 * receive.
 */
package com.belrivio.me.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

    /**
     * 添加水印，绘制在右下角
     *
     * @param canvasBitmap
     * @param waterBitmap
     */
    public static void drawWaterMarket(Context context, Bitmap canvasBitmap, Bitmap waterBitmap) {
        // Draws in place, so canvasBitmap must be mutable or the Canvas constructor throws; a
        // 1080x1920 canvas with a 200x80 mark puts the mark's top-left at (860, 1820), leaving
        // 20px on the right and bottom. A null on either side makes this a no-op.
        if (canvasBitmap != null && waterBitmap != null) {
            Canvas canvas = new Canvas(canvasBitmap);
            canvas.drawBitmap(waterBitmap, canvasBitmap.getWidth() - 20 - waterBitmap.getWidth(), canvasBitmap.getHeight() - 20 - waterBitmap.getHeight(), null);
        }
    }

    // 由 cap 求用作 inSampleSize 的 2 的幂（约为不大于 cap 的最大 2 的幂），cap 小于 1 时为 1
    public static int inSampleSizeFor(int cap) {
        // The shift-OR cascade copies the highest set bit into every lower bit, so n becomes 2^k-1
        // and n+1 the next power of two above cap; halving gives the power at or below cap, e.g.
        // cap 5 → n 7 → size 8 → 4, and cap 4 → n 7 → 4.
        int n = cap;
        n |= n >>> 1;
        n |= n >>> 2;
        n |= n >>> 4;
        n |= n >>> 8;
        n |= n >>> 16;
        // Clamping keeps n+1 from overflowing; any cap at or above 2^30 ends up returning 2^29.
        if (n > (1 << 30)) {
            n = 1 << 30;
        }
        // A negative cap keeps the sign bit set, so n stays negative and size becomes 1.
        int size = (n < 0) ? 1 : n + 1;
        // Only size 1 (cap 0 or negative) would halve to 0, so it is returned as is; cap 1 gives
        // size 2 and returns 1.
        return (size >>> 1 == 0) ? size : size >>> 1;
    }

    /**
     * Returns the factor that maps the source size (Out) onto the requested bounds (In): the width
     * ratio for choice 0, the height ratio for 1, otherwise 1 for no scaling; e.g. 4000x3000 into
     * 1080x1080 gives ratios 0.27 and 0.36 and returns 0.27.
     */
    private static float getScale(float videoWidthOut, float videoHeightOut,
            float videoWidthIn, float videoHeightIn) {
        float scale;

        switch (evaluateWH(videoWidthOut, videoHeightOut, videoWidthIn, videoHeightIn)) {
            case 0:
                scale = videoWidthIn / videoWidthOut;
                break;
            case 1:
                scale = videoHeightIn / videoHeightOut;
                break;
            case 2:
            default:
                scale = 1;
                break;
        }// end switch

        return scale;
    }// getScale

    /**
     * Picks the axis with the smaller ratio so the scaled image fits both bounds: 100x2000 into
     * 500x500 gives ratios 5 and 0.25 and returns 1 (height). A non-positive bound drops that axis
     * from the choice.
     */
    private static int evaluateWH(float videoWidthOut, float videoHeightOut,
            float videoWidthIn, float videoHeightIn) {
        // A source under one pixel on either side is treated as unscalable.
        if (videoWidthOut < 1 || videoHeightOut < 1) {
            return 2;
        } else if (videoWidthOut < videoWidthIn && videoHeightOut < videoHeightIn) {
            return 2;
        } else {
            if (videoWidthIn > 0 && videoHeightIn > 0) {
                float scalex = videoWidthIn / videoWidthOut;
                float scaley = videoHeightIn / videoHeightOut;

                if (scalex < scaley) {
                    return 0;
                } else {
                    return 1;
                }// end if

            } else if (videoWidthIn > 0) {
                // Only a width bound is set, so width decides even when that enlarges the image.
                return 0;

            } else if (videoHeightIn > 0) {
                return 1;
            } else {
                // Neither bound is positive, so there is no scaling.
                return 2;
            }// end if
        }// end if
    }// evaluateWH

    /**
     * Decodes once for bounds and once for pixels, and returns null when the bounds pass can't
     * read the file. fixedWidth false aims the result at videoWidthIn and true at videoHeightIn,
     * whichever axis getScale chose.
     */
    public static Bitmap loadScaledBitmap(String file, int videoWidthIn, int videoHeightIn, boolean fixedWidth) {
        // First decode with inJustDecodeBounds=true to check dimensions

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set only outWidth and outHeight are filled; BitmapFactory
        // reports -1 for them when the file can't be decoded.
        BitmapFactory.decodeFile(file, options);
        final int height = options.outHeight, width = options.outWidth;

        if (height != -1 && width != -1) {
            int videoWidthOut = width;
            int videoHeightOut = height;
            float scale = getScale(videoWidthOut, videoHeightOut, videoWidthIn, videoHeightIn);
            // The integer part of 1/scale becomes a power-of-two subsample: scale 0.27 gives 3 and
            // then 2, while a scale of 1 or more gives 0 or 1 and then 1.
            int inSampleSize = inSampleSizeFor((int) (1 / scale));

            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            // Decode bitmap with inSampleSize set

            // 通过inDensity 和 inTargetDensity开启按比例缩放
            if (scale >= 1) {
                // No downscaling is needed, so the image decodes at full size with inSampleSize 1.
                options.inScaled = false;
            } else if (!fixedWidth) {
                // 则按照宽度进行缩放
                options.inScaled = true;
                // Density scaling runs after subsampling, so the target is multiplied back by
                // inSampleSize: 4000 wide into 1080 subsamples to 2000, then scales by 2160/4000
                // to 1080.
                options.inDensity = videoWidthOut;
                options.inTargetDensity = videoWidthIn * inSampleSize;
            } else if (fixedWidth) {
                options.inScaled = true;
                // Same scheme on the height axis, so the decoded height lands on videoHeightIn.
                options.inDensity = videoHeightOut;
                options.inTargetDensity = videoHeightIn * inSampleSize;
            } else {
                options.inScaled = false;
            }
            // Can still return null if the pixel decode fails.
            return BitmapFactory.decodeFile(file, options);

        } else {
            return null;
        }// end if
    }// loadScaledBitmap

    /**
     * The source is neither changed nor recycled, and a null bitmap throws.
     */
    public static Bitmap getFlipBitmap(Bitmap bitmap) {

        // create new matrix object
        Matrix matrix = new Matrix();

        // setup matrix for horizontal mirroring
        matrix.setScale(-1, 1);

        // move the mirrored image back into view
        matrix.postTranslate(bitmap.getWidth(), 0);

        // create a Bitmap with the flip matrix applied to it
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * 旋转bitmap
     *
     * @param resizedBitmap
     * @param degrees
     * @return
     */
    public static Bitmap getRotatedBitmap(Bitmap resizedBitmap, int degrees) {

        // create a new matrix object for the rotation
        Matrix matrix = new Matrix();

        // setup matrix for Rotation
        // 指定旋转角度
        matrix.postRotate(degrees);

        // create a Bitmap with the
        // rotation matrix applied to it
        return Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(), matrix, false);
    }

    /**
     * bitmap 转为 JPEG 字节
     *
     * @param resizedBitmap
     * @return
     */
    public static byte[] bitmapToByte(Bitmap resizedBitmap) {

        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel.
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapStream);

        return bitmapStream.toByteArray();
    }

    /**
     * Returns null when the bytes are not a decodable image; a null array throws at .length.
     */
    public static Bitmap byteToBitmap(byte[] resizedByte) {

        return BitmapFactory.decodeByteArray(resizedByte, 0, resizedByte.length);

    }

    /**
     * 获取
     *
     * @param path
     * @return
     */
    public static Bitmap getBitmapFromURL(String path) {
        // Any failure, such as a bad URL, a connect or read timeout after 10 seconds, or an HTTP
        // error status raised by getInputStream, is logged and turned into null.
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setUseCaches(false);
            conn.connect();
            InputStream is = conn.getInputStream();
            // The stream is closed and the connection dropped even if decoding throws;
            // decodeStream itself returns null for undecodable data.
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                StreamUtils.close(is);
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One process-wide listener for getBitmapCOSFromURL results, volatile so a listener set on one
     * thread is seen by loader threads; each set replaces the previous one.
     */
    private static volatile CosReadResultListener cosReadResultListener;

    /**
     * onSuccess gets the URL actually fetched, which may be a rewritten one; onFail gets the path
     * and the first attempt's exception.
     */
    public static interface CosReadResultListener {
        void onFail(String path, Exception e);

        void onSuccess(String path);
    }

    /**
     * Passing null stops notifications.
     */
    public static void setCosReadResultListener(CosReadResultListener cosReadResultListener) {
        BitmapUtils.cosReadResultListener = cosReadResultListener;
    }

    /**
     * 获取
     *
     * @param path
     * @return
     */
    public static Bitmap getBitmapCOSFromURL(String path) {
        // Missing or empty settings fall back to the built-in bucket and region defaults.
        try {
            // 读取动态 bucket/region，缺省使用默认值
            String cosBucket = com.belrivio.me.util.CommonUtils.Companion.getSharedString("cos_bucket");
            String cosRegion = com.belrivio.me.util.CommonUtils.Companion.getSharedString("cos_region");
            if (cosBucket == null || cosBucket.isEmpty()) {
                cosBucket = "your-bucket-0000000000";
            }
            if (cosRegion == null || cosRegion.isEmpty()) {
                cosRegion = "eu-frankfurt";
            }

            // 判断是否支持 accelerate
            boolean supportsAccel = com.belrivio.me.util.TencentCloudUploader.Companion.supportsAccelerate(cosBucket, cosRegion);
            // The global domain is used only when the bucket and region support acceleration and
            // the is_global_domain setting is on, which defaults to off.
            boolean useGlobal = supportsAccel && com.belrivio.me.util.CommonUtils.Companion.getSharedBoolean("is_global_domain", false);
            String domainName = com.belrivio.me.util.TencentCloudUploader.Companion.buildCosDomain(cosBucket, cosRegion, useGlobal);

            // 使用全球加速域名时，只替换域名部分
            if (useGlobal && supportsAccel) {
                String regionalDomain = com.belrivio.me.util.TencentCloudUploader.Companion.regionalDomain(cosBucket, cosRegion);
                // Only URLs that start with the regional domain are rewritten, and others are
                // fetched unchanged; path keeps the rewritten value for the callbacks and for the
                // fallback below.
                if (path != null && path.startsWith(regionalDomain)) {
                    path = path.replace(regionalDomain, domainName);
                }
            }

            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setUseCaches(false);

            conn.connect();
            InputStream is = conn.getInputStream();

            // The whole body is buffered so decryptIfNeeded can take the full byte array;
            // readAllBytes also closes the stream.
            byte[] data = readAllBytes(is);
            data = com.belrivio.me.util.CosImageCrypto.decryptIfNeeded(data);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            // onSuccess means the bytes were fetched and processed; decodeByteArray can still have
            // returned null for undecodable data.
            if (cosReadResultListener != null) {
                cosReadResultListener.onSuccess(path);
            }
            return bitmap;
        } catch (Exception e) {
            // 若失败，尝试由加速域名回退到地域域名
            try {
                // Any exception from the block above lands here, including those from settings
                // reads or decryption; the settings are read again with the same defaults.
                String fallbackBucket = com.belrivio.me.util.CommonUtils.Companion.getSharedString("cos_bucket");
                String fallbackRegion = com.belrivio.me.util.CommonUtils.Companion.getSharedString("cos_region");
                if (fallbackBucket == null || fallbackBucket.isEmpty()) fallbackBucket = "your-bucket-0000000000";
                if (fallbackRegion == null || fallbackRegion.isEmpty()) fallbackRegion = "eu-frankfurt";
                boolean supportsAccel = com.belrivio.me.util.TencentCloudUploader.Companion.supportsAccelerate(fallbackBucket, fallbackRegion);
                String accelDomain = com.belrivio.me.util.TencentCloudUploader.Companion.accelerateDomain(fallbackBucket, fallbackRegion);
                // Retries once, and only when the possibly rewritten path starts with the
                // accelerate domain, swapping it for the regional domain; e.g. an accelerated
                // fetch that times out is repeated against the regional host.
                if (supportsAccel && path != null && path.startsWith(accelDomain)) {
                    String altUrl = path.replace(accelDomain, com.belrivio.me.util.TencentCloudUploader.Companion.regionalDomain(fallbackBucket, fallbackRegion));
                    URL url2 = new URL(altUrl);
                    HttpURLConnection conn2 = (HttpURLConnection) url2.openConnection();
                    conn2.setDoInput(true);
                    conn2.setConnectTimeout(10000);
                    conn2.setReadTimeout(10000);
                    conn2.setUseCaches(false);
                    conn2.connect();
                    InputStream is2 = conn2.getInputStream();
                    byte[] data2 = readAllBytes(is2);
                    data2 = com.belrivio.me.util.CosImageCrypto.decryptIfNeeded(data2);
                    Bitmap bitmap2 = BitmapFactory.decodeByteArray(data2, 0, data2.length);
                    if (cosReadResultListener != null) {
                        cosReadResultListener.onSuccess(altUrl);
                    }
                    return bitmap2;
                }
            } catch (Exception ignore) {
            }

            // Reached when no retry applied or the retry also failed; the retry's own exception is
            // dropped and the first one is reported.
            e.printStackTrace();
            if (cosReadResultListener != null) {
                cosReadResultListener.onFail(path, e);
            }
            return null;
        }
    }

    /**
     * Copies in 4 KB chunks until end of stream and closes both streams whether or not reading
     * fails.
     */
    private static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        try {
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            StreamUtils.close(in, out);
        }
    }

    /**
     * Writes a PNG, whose lossless format ignores the quality value, creating the directory first
     * and replacing any file of that name. Returns false for a null bitmap, any exception, or a
     * zero-length file.
     */
    public static boolean saveBitmap(Bitmap bitmap, String distectory, String fileName) {
        if (bitmap != null) {
            try {
                LogUtils.d("BitmapUtils.saveBitmap: 开始保存，bitmap尺寸: " + bitmap.getWidth() + "x" + bitmap.getHeight() + ", 配置: " + bitmap.getConfig() + ", 是否回收: " + bitmap.isRecycled()+"");
                
                File dirFile = new File(distectory);
                if (!dirFile.exists()) {
                    // A failed mkdirs is only logged; the FileOutputStream below then throws, and
                    // the method returns false.
                    boolean mkdirsResult = dirFile.mkdirs();
                    LogUtils.d("BitmapUtils.saveBitmap: 创建目录: " + distectory + ", 结果: " + mkdirsResult);
                }
                File f = new File(distectory, fileName);
                LogUtils.d("BitmapUtils.saveBitmap: 输出文件路径: " + f.getAbsolutePath());
                
                FileOutputStream fOut = new FileOutputStream(f);
                
                // 保存为PNG格式
                LogUtils.d("BitmapUtils.saveBitmap: 开始压缩为PNG格式");
                boolean compressResult = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                LogUtils.d("BitmapUtils.saveBitmap: 压缩结果: " + compressResult);
                
                fOut.flush();
                fOut.close();
                
                // 验证文件是否保存成功
                long fileSize = f.length();
                LogUtils.d("BitmapUtils.saveBitmap: 保存完成，文件大小: " + fileSize + " 字节");
                
                // A false compress result is only logged; the file size is what decides success.
                if (fileSize == 0) {
                    LogUtils.e("BitmapUtils.saveBitmap: 警告！保存的文件大小为0");
                    return false;
                }
                
                return true;
            } catch (Exception e) {
                LogUtils.e("BitmapUtils.saveBitmap: 保存失败: " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            LogUtils.e("BitmapUtils.saveBitmap: bitmap为null");
        }
        return false;
    }

    /**
     * Encodes JPEG at quality 100 in memory, then overwrites the file and returns writeBytes'
     * result; the bitmap is not recycled.
     */
    public static boolean saveBitmap2File(Bitmap bitmap, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return writeBytes(baos.toByteArray(), file);
    }

    /**
     * Rewrites the image file in place: it loads the image scaled toward destWidth x destHeight,
     * turns the pixels upright per EXIF, then re-encodes under targetSize bytes. Returns false for
     * a null or missing file or an image that won't decode.
     */
    public static boolean compressAndRotateSourceFile(File file, int destWidth, int destHeight, int targetSize) {
        boolean result = false;
        if (file != null && file.exists()) {
            boolean toWidth = false; // 旋转 90 或 270 度时为 true
            int degree = getRotateDegree(file.getAbsolutePath());
            // For 90 or 270 degrees, loadScaledBitmap fits the stored height to destHeight instead
            // of the stored width to destWidth.
            if ((degree == 90) || degree == 270) {
                toWidth = true;
            } else {
                toWidth = false;
            }
            Bitmap bitmap = loadScaledBitmap(file.getAbsolutePath(), destWidth, destHeight, toWidth);
            if (bitmap == null) {
                return false;
            }
            // The rotation goes into the pixels because the bytes written come from
            // Bitmap.compress, which carries no orientation tag from the source file.
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // compressUntil recycles the bitmap it encodes.
            byte[] bytes = compressUntil(bitmap, targetSize);
            result = writeBytes(bytes, file);
        }
        return result;
    }

    /**
     * The caller's bitmap is never recycled, since compressUntil gets a scaled or copied instance.
     * E.g. 3000x2000 into 1500x1500 picks the width ratio 0.5 and writes a 1500x1000 JPEG. A
     * failed write is only logged by writeBytes.
     */
    public static void compressAndSaveBitmap(Bitmap bitmap, int destWidth, int destHeight, int targetSize, File outFile) {
        float scale = getScale(bitmap.getWidth(), bitmap.getHeight(), destWidth, destHeight);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // Bitmap.createBitmap may return the source itself when the matrix is identity; the copy
        // keeps compressUntil's recycle from destroying the caller's bitmap.
        if (scaled == bitmap) {
            scaled = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        byte[] bytes = compressUntil(scaled, targetSize);
        writeBytes(bytes, outFile);
    }

    /**
     * Replaces the file's contents; an IOException is logged and reported as false, and the stream
     * is closed either way.
     */
    private static boolean writeBytes(byte[] bytes, File file) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(bytes);
            bos.flush();
            return true;
        } catch (IOException e) {
            LogUtils.e("writeBytes: " + e);
            return false;
        } finally {
            StreamUtils.close(bos);
        }
    }

    /**
     * 一直压缩bitmap直到低于指定大小
     *
     * @param bitmap
     * @param needCompressSize
     * @return
     */
    private static byte[] compressUntil(Bitmap bitmap, int needCompressSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 10 per pass, so there are at most 10 re-encodes.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // A target of 0 or less means a single encode at quality 100.
        if (needCompressSize > 0) {
            while (baos.size() > needCompressSize) {
                baos.reset();//重置baos即清空baos
                options -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                // Stops at quality 0 even if the data still exceeds the target, so the result can
                // be larger than asked.
                if (options == 0) break;
            }
        }
        byte[] bytes = baos.toByteArray();
        StreamUtils.close(baos);
        // Recycles the input, so callers must not touch that bitmap afterwards.
        bitmap.recycle();
        return bytes;
    }

    public static void drawWaterMarketWithAiLabel(Context context, Bitmap canvasBitmap, Bitmap waterBitmap, String aiLabel) {
        // Draws the mark as drawWaterMarket does, then a white, black-shadowed label, both in
        // place; any null argument makes this a no-op.
        if (canvasBitmap != null && waterBitmap != null && aiLabel != null) {
            Canvas canvas = new Canvas(canvasBitmap);
            float left = canvasBitmap.getWidth() - 20 - waterBitmap.getWidth();
            float top = canvasBitmap.getHeight() - 20 - waterBitmap.getHeight();
            canvas.drawBitmap(waterBitmap, left, top, null);

            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(0xFFFFFFFF);
            // The text is 24px or 22% of the mark's height, whichever is larger: an 80px mark
            // gives 24 and a 200px mark 44.
            float textSize = Math.max(24f, waterBitmap.getHeight() * 0.22f);
            p.setTextSize(textSize);
            p.setShadowLayer(2f, 1f, 1f, 0xFF000000);
            float textWidth = p.measureText(aiLabel);
            // maxWidth works out to the watermark's own width, since left is the canvas width
            // minus 20 minus the mark width.
            float maxWidth = canvasBitmap.getWidth() - left - 20;
            if (textWidth > maxWidth && maxWidth > 0) {
                // Shrinks to fit but never below 60%: a 300px label over a 200px mark scales by
                // 0.667, while a 500px label stops at 0.6 and can still be wider than the mark.
                float scale = Math.max(0.6f, maxWidth / textWidth);
                p.setTextSize(textSize * Math.min(1f, scale));
                textWidth = p.measureText(aiLabel);
            }
            Paint.FontMetrics fm = p.getFontMetrics();
            // fm.top is negative, so this puts the glyph tops 8px below the mark; with only a 20px
            // bottom margin that overruns the 10px limit for any font taller than 2px, so the
            // label moves 8px above the mark.
            float drawY = top + waterBitmap.getHeight() + 8 - fm.top;
            if (drawY + fm.bottom > canvasBitmap.getHeight() - 10) {
                drawY = top - 8 - fm.bottom;
                // Keeps the glyph tops at least 10px below the top edge.
                if (drawY + fm.top < 10) drawY = 10 - fm.top;
            }
            float drawX = left;
            // Text running past the right edge less 10px is shifted left, but not past x = 10.
            if (drawX + textWidth > canvasBitmap.getWidth() - 10) {
                drawX = Math.max(10, canvasBitmap.getWidth() - 10 - textWidth);
            }
            canvas.drawText(aiLabel, drawX, drawY, p);
        }
    }

    /**
     * @param bitmap：要处理的图片
     * @param text：要加的文字
     */
    public static void drawText(Bitmap bitmap, String text) {
        // Draws in place, so the bitmap must be mutable.
        Canvas canvas = new Canvas(bitmap);//画布
        Paint p = new Paint();//画笔
        p.setAntiAlias(true);//抗锯齿
        p.setColor(Color.WHITE);//颜色
        p.setTextSize(40.0f);//字体大小
        p.setShadowLayer(1f, 1f, 1f, Color.BLACK);//阴影效果
        Rect r = null;//文字所在的矩形
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        float fontBaseline = fontMetrics.bottom;
        // A band one font-height tall whose bottom sits 20px above the image bottom.
        r = new Rect(0, (int) (bitmap.getHeight() - 20 - fontHeight), bitmap.getWidth(), bitmap.getHeight() - 20);
        int rHeight = r.bottom - r.top;
        // Centers the text horizontally; text wider than the bitmap gets a negative start and is
        // clipped on both sides.
        float startX = r.left + (r.right - r.left - p.measureText(text)) / 2;
        // rHeight/2 is integer division; the result puts the baseline so the descent ends at about
        // the band's bottom.
        float startY = rHeight / 2 + r.top + fontHeight / 2 - fontBaseline;
        canvas.drawText(text, startX, startY, p);
    }

    /**
     * Maps the EXIF orientation to 90, 180 or 270; mirrored orientations, a missing tag and
     * unreadable files all give 0.
     */
    private static int getRotateDegree(String filePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    /**
     * SRC_IN keeps each pixel's alpha and replaces its color, so shapes keep their outline in the
     * single color. The original is recycled, so only the returned bitmap may be used.
     */
    public static Bitmap tintBitmap(Bitmap originalBitmap, int color) {
        if (originalBitmap == null) {
            return null;
        }
        Bitmap tintedBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        Canvas canvas = new Canvas(tintedBitmap);
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        originalBitmap.recycle();
        return tintedBitmap;
    }


}
