// Stand-in for ML Kit's on-device face model. Rule: a face is the bounding box of the skin-coloured pixels (Peer's RGB rule: R > 95, G > 40, B > 20, R > G, R > B, |R - G| > 15, max - min > 15), found only when that box is at least the minimum face size wide and skin fills half of it; the smiling probability is the share of non-skin pixels in the mouth area.
package com.google.mlkit.vision.face;

import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            @Override
            public Task<List<Face>> process(InputImage image) {
                // Detection runs on the calling thread and the task is already complete, unlike ML
                // Kit, which finishes it later.
                return Tasks.forResult(detect(image, options));
            }

            @Override
            public void close() {
            }
        };
    }

    private static boolean isSkin(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && r > g && r > b && Math.abs(r - g) > 15 && max - min > 15;
    }

    private static List<Face> detect(InputImage image, FaceDetectorOptions options) {
        int width = image.getWidth(), height = image.getHeight();
        int step = Math.max(1, Math.min(width, height) / 128);
        int left = width, top = height, right = -1, bottom = -1, skin = 0;
        for (int y = 0; y < height; y += step) {
            for (int x = 0; x < width; x += step) {
                if (isSkin(image.getPixel(x, y))) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    skin++;
                }
            }
        }
        if (right < 0) {
            return Collections.emptyList();
        }
        Rect box = new Rect(left, top, Math.min(width, right + step), Math.min(height, bottom + step));
        float filled = (float) skin * step * step / (box.width() * box.height());
        if (box.width() < options.minFaceSize * width || filled < 0.5f) {
            return Collections.emptyList();
        }
        int mouthPixels = 0, open = 0;
        for (int y = box.top + box.height() * 7 / 10; y < box.top + box.height() * 17 / 20; y += step) {
            for (int x = box.left + box.width() * 3 / 10; x < box.left + box.width() * 7 / 10; x += step) {
                mouthPixels++;
                if (!isSkin(image.getPixel(x, y))) {
                    open++;
                }
            }
        }
        // At most one face is returned, unlike ML Kit, which reports every face found.
        return Collections.singletonList(new Face(box, options, mouthPixels == 0 ? 0f : (float) open / mouthPixels));
    }
}
