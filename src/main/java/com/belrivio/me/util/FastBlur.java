package com.belrivio.me.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in memory: each colour channel, alpha included, is averaged over a
 * (2 * radius + 1) box, once along the rows and once along the columns.
 */
public class FastBlur {

    /**
     * Returns the blurred bitmap, or null for a radius below 1. With canReuseInBitmap the input is
     * blurred in place when it is mutable; otherwise a copy is blurred and returned.
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        if (radius < 1 || sentBitmap == null) {
            return null;
        }
        // Blurring in place needs a mutable ARGB_8888 bitmap; anything else is first copied to
        // one, and the input is then left unchanged.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() && sentBitmap.getConfig() == Bitmap.Config.ARGB_8888
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The first pass runs along each row (elements 1 apart, rows w apart), the second along
        // each column back into pixels; tmp keeps a pass from reading its own output.
        boxBlur(pixels, tmp, w, h, radius, 1, w);
        boxBlur(tmp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages every line of src into dst: lines are count long with elements step apart, and
     * successive lines start lineStep apart. Pixels past the ends repeat the edge pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int count, int lines, int radius, int step, int lineStep) {
        // Example: radius 2 averages five pixels, so div is 5; the division truncates.
        int div = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the running sums with the window centred on element 0; positions before the
            // start repeat the first pixel.
            for (int i = -radius; i <= radius; i++) {
                int p = src[base + clamp(i, count) * step];
                // >>> keeps alpha unsigned; the other channels are masked to 8 bits.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < count; i++) {
                dst[base + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // Slides the window one step: drops the element at i - radius and adds the one at
                // i + radius + 1.
                int out = src[base + clamp(i - radius, count) * step];
                int in = src[base + clamp(i + radius + 1, count) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int count) {
        return i < 0 ? 0 : (i >= count ? count - 1 : i);
    }
}
