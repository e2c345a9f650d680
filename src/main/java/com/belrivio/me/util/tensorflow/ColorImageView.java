/*
 * Draws an aged-face preview by stacking a face bitmap, a wrinkle bitmap and an optional hair
 * overlay, then scaling the stack to fit the view and centring it. The year value becomes a
 * progress of 0 to 1 (year/90). That progress sets the wrinkle opacity, the hair colour matrix,
 * the hair opacity and how strongly hair erases wrinkles. The hair input is copied and feathered
 * through a blurred alpha mask, and the mask taken from the result is baked into a cached
 * face-plus-wrinkle composite. Each setter rebuilds the hair first and the composite after,
 * because the composite reads the hair mask. New hair fades in over a short animation that onDraw
 * keeps alive by requesting frames.
 */
package com.belrivio.me.util.tensorflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.belrivio.me.util.BitmapUtils2;
import com.belrivio.me.util.FastBlur;
import com.belrivio.me.util.LogUtils;


/**
 * Used to change the color of bitmaps.
 */
public class ColorImageView extends View {
    /**
     * Length of the linear hair fade-in; getHairFadeMultiplier ramps from 0 to 1 over this many
     * uptime milliseconds.
     */
    private static final long HAIR_FADE_DURATION_MS = 320L;

    private Paint srcPaint, hairPaint, oldPaint;
    private Paint compositePaint;
    /**
     * onDraw and the composite need srcBitmap; hairBitmap is the feathered overlay this view
     * recycles when it is replaced.
     */
    Bitmap srcBitmap, hairBitmap;
    /**
     * The composite has the size of srcBitmap and holds the face, plus a wrinkle layer partly
     * erased under hair; prepareAgedComposite rebuilds it and this view recycles it, but never
     * oldBitmap.
     */
    private Bitmap oldBitmap, agedCompositeBitmap;
    /**
     * A private ARGB_8888 copy of the caller's hair; rebuildHairBitmap always feathers from this
     * copy, so changing the settings again never stacks one feathering on another.
     */
    private Bitmap originalHairBitmap;
    /**
     * Alpha-only copy of the feathered hair, drawn with DST_OUT to thin the wrinkle layer wherever
     * hair covers it.
     */
    private Bitmap hairAlphaMask;
    /**
     * Shared by every attenuation pass; applyHairAttenuation puts its xfermode and alpha back
     * after each use.
     */
    private final Paint hairMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * DST_OUT keeps the destination scaled by one minus the source alpha, so denser hair removes
     * more of the wrinkle layer.
     */
    private final PorterDuffXfermode hairClearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private int year = 0;
    /**
     * Used only to log the moment the hair overlay appears or goes away.
     */
    private boolean lastHairVisible = false;
    /**
     * With defaults, a 1024 px side gives radius round(32) = 32, while a 400 px side gives
     * round(12.5) = 13, which is raised to the minimum of 18.
     */
    private float hairFeatherRadiusFactor = 0.03125f;
    private int hairFeatherMinRadius = 18;
    private float hairFeatherSecondPassFactor = 0.5f;
    private float hairFeatherGamma = 2.2f;
    private float hairFeatherEdgeOffset = 0.25f;
    private float hairFeatherInteriorBoost = 0.9f;
    private float hairFeatherEdgeTransparency = 0.3f;
    /**
     * At full aging the overlay alpha is 220 - (40 + 30) * 1 = 150; at year 0 it stays 220.
     */
    private float hairOverlayBaseAlpha = 220f;
    private float hairOverlayDropAlpha = 40f;
    /**
     * The age-based hair alpha before the fade; each frame multiplies it by the fade fraction.
     */
    private int hairOverlayAlphaValue;
    private long hairFadeStartTime = 0L;
    private boolean hairFadeInActive = false;

    public ColorImageView(Context context) {
        this(context, null);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ColorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        srcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        hairPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        oldPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        compositePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        hairMaskPaint.setFilterBitmap(true);
        hairMaskPaint.setDither(true);
    }

    /**
     * Keeps the caller's bitmaps by reference without recycling them, then rebuilds the composite
     * around the current hair mask.
     */
    public void setFaceBitmap(Bitmap src, Bitmap old) {
        recycleBitmap(agedCompositeBitmap);
        agedCompositeBitmap = null;

        this.srcBitmap = src;
        this.oldBitmap = old;
        prepareAgedComposite();
        
        LogUtils.d("ColorImageView setFaceBitmap: src=" + describeBitmap(src) + ", old=" + describeBitmap(old));
        
        invalidate();
    }

    /**
     * The copy lets this view recycle its own hair bitmaps while the caller keeps theirs. The
     * order is feather, mask, fade, colour, then composite.
     */
    public void setHairBitmap(Bitmap hair) {
        recycleBitmap(originalHairBitmap);
        recycleBitmap(hairBitmap);
        recycleBitmap(hairAlphaMask);
        hairAlphaMask = null;
        if (hair != null && !hair.isRecycled()) {
            originalHairBitmap = hair.copy(Bitmap.Config.ARGB_8888, true);
            if (originalHairBitmap == null) {
                hairBitmap = null;
                hairFadeInActive = false;
                LogUtils.w("ColorImageView setHairBitmap: failed to copy source bitmap");
            } else {
                rebuildHairBitmap();
                startHairFadeIn();
                // The three arguments only reach the log; the real colour effect comes from year
                // through getAgingProgress.
                changeColorMatrix(-3, 0.97f - year * 0.006f, 0.92f + year * 0.001f);
            }
        } else {
            // A null or recycled input removes the hair, and the composite is rebuilt so the
            // wrinkles are no longer erased.
            originalHairBitmap = null;
            hairBitmap = null;
            lastHairVisible = false;
            hairFadeInActive = false;
            LogUtils.d("ColorImageView setHairBitmap: null");
            prepareAgedComposite();
            invalidate();
            return;
        }
        prepareAgedComposite();
        lastHairVisible = false;
        LogUtils.d("ColorImageView setHairBitmap: " + describeBitmap(hairBitmap));
        invalidate();
    }
    
    public int getYear() {
        return year;
    }

    /**
     * A radius factor or gamma that is not positive keeps its earlier value. The minimum radius is
     * clamped to at least 0, the edge offset to 0–0.95 and the interior boost to 0–1. After that
     * the hair is re-feathered and the fade starts over.
     */
    public void setHairFeatherConfig(float radiusFactor, int minRadius, float gamma, float edgeOffset, float interiorBoost) {
        if (radiusFactor > 0f) {
            hairFeatherRadiusFactor = radiusFactor;
        }
        hairFeatherMinRadius = Math.max(0, minRadius);
        if (gamma > 0f) {
            hairFeatherGamma = gamma;
        }
        hairFeatherEdgeOffset = Math.min(0.95f, Math.max(0f, edgeOffset));
        hairFeatherInteriorBoost = Math.min(1f, Math.max(0f, interiorBoost));
        rebuildHairBitmap();
        startHairFadeIn();
        changeColorMatrix(-3, 0.97f - year * 0.006f, 0.92f + year * 0.001f);
        prepareAgedComposite();
        invalidate();
    }

    /**
     * The value is clamped to 0–1; it is the alpha factor that feathering leaves at the weakest
     * mask values.
     */
    public void setHairEdgeTransparency(float edgeTransparency) {
        hairFeatherEdgeTransparency = Math.min(1f, Math.max(0f, edgeTransparency));
        rebuildHairBitmap();
        startHairFadeIn();
        changeColorMatrix(-3, 0.97f - year * 0.006f, 0.92f + year * 0.001f);
        prepareAgedComposite();
        invalidate();
    }

    /**
     * Only the overlay alpha changes, so neither the feathering nor the composite is rebuilt.
     */
    public void setHairOverlayAlpha(float baseAlpha, float dropAlpha) {
        hairOverlayBaseAlpha = Math.min(255f, Math.max(0f, baseAlpha));
        hairOverlayDropAlpha = Math.max(0f, dropAlpha);
        // 按当前年龄重算透明度，不改动年龄
        changeColorMatrix(-3, 0.97f - year * 0.006f, 0.92f + year * 0.001f);
    }

    /**
     * The new feathered bitmap is made before the old one is recycled, and the mask is then taken
     * from it. If feathering fails, the hair and the mask are cleared.
     */
    private void rebuildHairBitmap() {
        if (originalHairBitmap == null || originalHairBitmap.isRecycled()) {
            recycleBitmap(hairBitmap);
            hairBitmap = null;
            lastHairVisible = false;
            hairFadeInActive = false;
            recycleBitmap(hairAlphaMask);
            hairAlphaMask = null;
            return;
        }

        Bitmap feathered = applyFeather(originalHairBitmap);
        Bitmap fallback = hairBitmap;
        if (feathered == null) {
            hairBitmap = null;
            recycleBitmap(fallback);
            hairFadeInActive = false;
            recycleBitmap(hairAlphaMask);
            hairAlphaMask = null;
        } else {
            recycleBitmap(fallback);
            hairBitmap = feathered;
            updateHairMask();
        }
        lastHairVisible = false;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * A white copy of the hair's alpha is blurred twice, and each blurred value becomes a weight
     * that scales the hair's own alpha. When a step fails, the method returns the best bitmap it
     * has so far: the unfeathered copy, or the source itself if even the copy fails.
     */
    private Bitmap applyFeather(Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap coreBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (coreBitmap == null) {
            return source;
        }

        Bitmap alphaMask = coreBitmap.extractAlpha();
        if (alphaMask == null || alphaMask.isRecycled()) {
            return coreBitmap;
        }

        Bitmap mask = Bitmap.createBitmap(alphaMask.getWidth(), alphaMask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Drawing an alpha-only bitmap paints it in the paint's colour, which gives a white mask
        // of the hair shape.
        canvas.drawBitmap(alphaMask, 0, 0, paint);
        alphaMask.recycle();

        int maxSide = Math.max(mask.getWidth(), mask.getHeight());
        int radius = Math.max(hairFeatherMinRadius, Math.round(maxSide * hairFeatherRadiusFactor));
        Bitmap blurred = FastBlur.doBlur(mask, radius, true);
        if (radius > 0) {
            // The second pass uses half the radius, so 18 becomes 9. It is skipped when the halved
            // value equals the radius, as it does for radius 1.
            int secondRadius = Math.max(1, Math.round(radius * hairFeatherSecondPassFactor));
            if (secondRadius != radius) {
                blurred = FastBlur.doBlur(blurred, secondRadius, true);
            }
        }
        if (blurred == null) {
            return coreBitmap;
        }

        int w = coreBitmap.getWidth();
        int h = coreBitmap.getHeight();
        int len = w * h;
        int[] pixels = new int[len];
        int[] grayPixels = new int[len];
        // Reading both arrays with stride w relies on the blurred mask keeping the core's
        // dimensions.
        coreBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurred.getPixels(grayPixels, 0, w, 0, 0, w, h);

        float offset = hairFeatherEdgeOffset;
        // The setter caps the offset at 0.95, so this floor keeps the divisor at 0.05 or above.
        float denom = Math.max(0.05f, 1f - offset);

        float interiorBoost = hairFeatherInteriorBoost;
        for (int i = 0; i < len; i++) {
            // The red channel of the blurred mask, scaled to 0–1, is the feather weight.
            float grayNorm = ((grayPixels[i] >>> 16) & 0xff) / 255f;
            float shaped = (float) Math.pow(grayNorm, hairFeatherGamma);
            float adjusted = (shaped - offset) / denom;
            adjusted = Math.max(0f, Math.min(1f, adjusted));
            float centerWeight = grayNorm;
            float edgeBoost = hairFeatherEdgeTransparency + (1.0f - hairFeatherEdgeTransparency) * centerWeight;
            // With defaults, a weight of 1 gives 1 * 0.9 * 1 = 0.9, so alpha 255 becomes 230. A
            // weight of 0.8 gives 0.8^2.2 ≈ 0.612, then (0.612 - 0.25) / 0.75 ≈ 0.483, then × 0.9
            // × 0.86 ≈ 0.374, so 255 becomes 95. A weight of 0.5 falls below the offset and gives
            // 0.
            adjusted = adjusted * interiorBoost * edgeBoost;
            int alpha = (pixels[i] >>> 24);
            alpha = Math.round(alpha * adjusted);
            // Only the alpha byte is replaced; getPixels and setPixels both use unpremultiplied
            // colour, so RGB comes through unchanged.
            pixels[i] = (pixels[i] & 0x00FFFFFF) | (alpha << 24);
        }
        coreBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        blurred.recycle();

        return coreBitmap;
    }

    /**
     * The arguments are only logged; every value is derived from the aging progress. At year 45
     * (progress 0.5) saturation is 0.725, brightness 1.09, lift 6, gray mix 0.175 and overlay
     * alpha 220 - 70 * 0.5 = 185. At year 0 the matrix is the identity.
     */
    public void changeColorMatrix(float r, float g, float b) {
        float progress = getAgingProgress();

        float targetSaturation = Math.max(0f, 1f - 0.55f * progress);
        float brightnessScale = 1f + 0.18f * progress;
        float liftWhite = 12f * progress;
        float neutralMix = 0.35f * progress;

        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(targetSaturation);

        float mix = neutralMix;
        float keepMix = 1f - mix;
        // Each channel keeps 1-mix of itself and adds mix of each other channel. With mix 0.35,
        // (200,100,100) becomes (200,170,170), which lowers colour contrast.
        ColorMatrix toneMatrix = new ColorMatrix(new float[]{
                keepMix, mix, mix, 0f, 0f,
                mix, keepMix, mix, 0f, 0f,
                mix, mix, keepMix, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
        });

        ColorMatrix brightnessScaleMatrix = new ColorMatrix();
        brightnessScaleMatrix.setScale(brightnessScale, brightnessScale, brightnessScale, 1f);

        // Adds liftWhite, from 0 to 12 on the 0–255 scale, to each of the red, green and blue
        // channels.
        ColorMatrix liftMatrix = new ColorMatrix(new float[]{
                1f, 0f, 0f, 0f, liftWhite,
                0f, 1f, 0f, 0f, liftWhite,
                0f, 0f, 1f, 0f, liftWhite,
                0f, 0f, 0f, 1f, 0f
        });

        ColorMatrix result = new ColorMatrix();
        // postConcat applies each matrix after the ones before it, so the order is saturation,
        // then the gray mix, then scaling, then lift.
        result.postConcat(saturationMatrix);
        result.postConcat(toneMatrix);
        result.postConcat(brightnessScaleMatrix);
        result.postConcat(liftMatrix);

        hairPaint.setColorFilter(new ColorMatrixColorFilter(result));
        float maxSubtract = hairOverlayDropAlpha + 30f;
        hairOverlayAlphaValue = Math.min(255, Math.max(0, Math.round(hairOverlayBaseAlpha - maxSubtract * progress)));
        // Applies the fade at once so the paint is correct even before the next onDraw.
        int appliedAlpha = applyHairAlphaForCurrentFrame();
        LogUtils.d("ColorImageView changeColorMatrix: input rotate=" + r + ", saturationArg=" + g + ", scaleArg=" + b +
                ", computed progress=" + progress + ", targetSaturation=" + targetSaturation +
                ", brightness=" + brightnessScale + ", lift=" + liftWhite + ", neutralMix=" + neutralMix +
                ", overlayAlpha=" + appliedAlpha + ", baseAlpha=" + hairOverlayAlphaValue);
        invalidate();
    }

    /**
     * year is stored as given; only the progress is clamped. Year 45 gives wrinkle alpha round(30
     * + 30) = 60. The composite is rebuilt last because it bakes in the wrinkle alpha and
     * attenuation set just before.
     */
    public void setYear(int year) {
        this.year = year;
        LogUtils.d("ColorImageView setYear: year=" + year);
        float agingProgress = getAgingProgress();
        int oldAlpha = Math.round(30f + 60f * agingProgress);
        oldPaint.setAlpha(Math.min(120, oldAlpha));
        changeColorMatrix(-3, 0.97f - year * 0.006f, 0.92f + year * 0.001f);
        prepareAgedComposite();
    }

    public void showOld(boolean show) {
    }

    private float getAgingProgress() {
        // Float division: year 45 gives 0.5, and any year at or above 90 gives 1.
        return Math.max(0f, Math.min(1f, year / 90f));
    }

    /**
     * The cache is made at source resolution, and onDraw scales it. The face, wrinkles and hair
     * mask are all drawn at 0,0, so they must share one coordinate space.
     */
    private void prepareAgedComposite() {
        recycleBitmap(agedCompositeBitmap);
        agedCompositeBitmap = null;

        if (srcBitmap == null || oldBitmap == null) {
            return;
        }
        if (srcBitmap.isRecycled() || oldBitmap.isRecycled()) {
            return;
        }

        try {
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            agedCompositeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas compositeCanvas = new Canvas(agedCompositeBitmap);

            // Draw face
            compositeCanvas.drawBitmap(srcBitmap, 0, 0, srcPaint);

            // Draw wrinkles
            int saveCount = compositeCanvas.saveLayer(0f, 0f, width, height, null);
            // The wrinkles go into a separate layer, so the DST_OUT mask erases only wrinkle
            // pixels. Without that layer it would also cut holes through the face below.
            compositeCanvas.drawBitmap(oldBitmap, 0, 0, oldPaint);

            if (hasValidHairMask()) {
                applyHairAttenuation(compositeCanvas, getAgingProgress());
            }

            compositeCanvas.restoreToCount(saveCount);

        } catch (OutOfMemoryError e) {
            // The cache stays null, and onDraw then draws the face and wrinkles directly with no
            // hair erasure.
            LogUtils.w("ColorImageView prepareAgedComposite OOM: " + e.getMessage());
            recycleBitmap(agedCompositeBitmap);
            agedCompositeBitmap = null;
        }
    }

    /**
     * Combines the age-based alpha with the fade fraction; onDraw calls this every frame.
     */
    private int applyHairAlphaForCurrentFrame() {
        float fade = getHairFadeMultiplier();
        int alpha = Math.round(hairOverlayAlphaValue * fade);
        hairPaint.setAlpha(alpha);
        return alpha;
    }

    private void applyHairAttenuation(Canvas canvas, float progress) {
        if (!hasValidHairMask()) {
            return;
        }
        // Progress 0 gives an erase alpha of round(255 * 0.35) = 89, and progress 1 gives
        // round(255 * 0.8) = 204.
        float attenuation = 0.35f + 0.45f * progress;
        attenuation = Math.min(0.9f, Math.max(0f, attenuation));
        int eraseAlpha = Math.round(255f * attenuation);
        hairMaskPaint.setAlpha(eraseAlpha);
        hairMaskPaint.setXfermode(hairClearMode);
        canvas.drawBitmap(hairAlphaMask, 0, 0, hairMaskPaint);
        // Resetting the shared paint stops later draws from inheriting the erase mode.
        hairMaskPaint.setXfermode(null);
        hairMaskPaint.setAlpha(255);
    }


    private String describeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "null";
        }
        if (bitmap.isRecycled()) {
            return "recycled";
        }
        return "size=" + bitmap.getWidth() + "x" + bitmap.getHeight() + ", config=" + bitmap.getConfig();
    }

    /**
     * Fit-centre scaling: a 540x720 bitmap in a 1080x1920 view gives scales of 2 and 2.667. The
     * smaller one, 2, is used, with dx 0 and dy (1920 - 1440) / 2 = 240. Hair is drawn in the same
     * scaled space.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (srcBitmap == null || oldBitmap == null) {
            return;
        }
        if (srcBitmap.isRecycled() || oldBitmap.isRecycled()) {
            return;
        }

        float wScale = (getMeasuredWidth() * 1f) / srcBitmap.getWidth();
        float hScale = (getMeasuredHeight() * 1f) / srcBitmap.getHeight();
        float scale = Math.min(wScale, hScale);
        float dx = (getMeasuredWidth() - srcBitmap.getWidth() * scale) / 2;
        float dy = (getMeasuredHeight() - srcBitmap.getHeight() * scale) / 2;
        canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(scale, scale);

        if (agedCompositeBitmap != null && !agedCompositeBitmap.isRecycled()) {
            canvas.drawBitmap(agedCompositeBitmap, 0, 0, compositePaint);
        } else {
            // Draw face
            canvas.drawBitmap(srcBitmap, 0, 0, srcPaint);

            // Draw wrinkles
            canvas.drawBitmap(oldBitmap, 0, 0, oldPaint);
        }

        // Draw hair on top
        if (hairBitmap != null && !hairBitmap.isRecycled()) {
            boolean firstDraw = !lastHairVisible;
            if (firstDraw) {
                LogUtils.d("ColorImageView onDraw: rendering hair overlay " + describeBitmap(hairBitmap));
                lastHairVisible = true;
            }
            // While the fade runs, this call asks for another animation frame, which keeps onDraw
            // repeating until the fade ends.
            applyHairAlphaForCurrentFrame();
            canvas.drawBitmap(hairBitmap, 0, 0, hairPaint);
        } else {
            if (lastHairVisible) {
                LogUtils.d("ColorImageView onDraw: hair overlay unavailable");
                lastHairVisible = false;
            }
        }

        canvas.restore();
    }

    public Bitmap getHairBitmap() {
        // Returns the snapshot BitmapUtils2 makes of this whole view, not the hairBitmap field.
        return BitmapUtils2.Companion.getViewBitmap(this);
    }

    /**
     * 创建并返回显示效果的Bitmap
     * 这个方法创建一个和当前显示效果一样的bitmap，包括：
     * - 基础人脸bitmap（srcBitmap）
     * - 皱纹/老化效果（oldBitmap）
     * - 头发bitmap叠加（hairBitmap）
     *
     * @return 显示效果的Bitmap，如果无法创建则返回null
     */
    public Bitmap getDisplayBitmap() {
        if (srcBitmap == null || oldBitmap == null) {
            LogUtils.w("ColorImageView getDisplayBitmap: srcBitmap或oldBitmap无效");
            return null;
        }
        if (srcBitmap.isRecycled() || oldBitmap.isRecycled()) {
            LogUtils.w("ColorImageView getDisplayBitmap: srcBitmap或oldBitmap无效");
            return null;
        }

        try {
            // Unlike onDraw, this draws at source resolution with no fit-centre scaling, and the
            // caller owns the bitmap it returns.
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            
            // 创建新的bitmap用于绘制显示效果
            Bitmap displayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (displayBitmap == null) {
                LogUtils.e("ColorImageView getDisplayBitmap: 创建bitmap失败");
                return null;
            }

            Canvas canvas = new Canvas(displayBitmap);

            // 绘制基础人脸（使用与onDraw相同的方法）
            if (agedCompositeBitmap != null && !agedCompositeBitmap.isRecycled()) {
                // 使用预合成的bitmap（和onDraw一样）
                canvas.drawBitmap(agedCompositeBitmap, 0, 0, compositePaint);
                LogUtils.d("ColorImageView getDisplayBitmap: 使用agedCompositeBitmap");
            } else {
                // 如果没有预合成，直接绘制srcBitmap和oldBitmap
                canvas.drawBitmap(srcBitmap, 0, 0, srcPaint);
                canvas.drawBitmap(oldBitmap, 0, 0, oldPaint);
                LogUtils.d("ColorImageView getDisplayBitmap: 使用srcBitmap + oldBitmap");
            }

            // 绘制头发（使用与onDraw相同的逻辑）
            if (hairBitmap != null && !hairBitmap.isRecycled()) {
                // 确保头发透明度与当前年龄一致
                int alpha = Math.round(hairOverlayAlphaValue * 1.0f);
                // The fade multiplier is left out, so an export made mid-fade shows the final
                // opacity. The next onDraw puts the faded alpha back on the shared paint.
                hairPaint.setAlpha(alpha);
                canvas.drawBitmap(hairBitmap, 0, 0, hairPaint);
                LogUtils.d("ColorImageView getDisplayBitmap: 叠加hairBitmap，alpha: " + alpha);
            }

            LogUtils.d("ColorImageView getDisplayBitmap: 成功创建显示效果图，尺寸: " + width + "x" + height);
            return displayBitmap;
        } catch (OutOfMemoryError e) {
            LogUtils.e("ColorImageView getDisplayBitmap OOM: " + e.getMessage());
            return null;
        } catch (Exception e) {
            LogUtils.e("ColorImageView getDisplayBitmap 异常: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Called after hairBitmap is replaced, so the mask follows the feathered edges and not the raw
     * hair outline. If memory runs out, the mask stays null and the composite skips erasure.
     */
    private void updateHairMask() {
        recycleBitmap(hairAlphaMask);
        if (hairBitmap == null || hairBitmap.isRecycled()) {
            hairAlphaMask = null;
            return;
        }
        try {
            hairAlphaMask = hairBitmap.extractAlpha();
        } catch (OutOfMemoryError e) {
            LogUtils.w("ColorImageView updateHairMask OOM: " + e.getMessage());
            hairAlphaMask = null;
        }
    }

    private boolean hasValidHairMask() {
        return hairAlphaMask != null && !hairAlphaMask.isRecycled();
    }

    /**
     * Each call restarts the fade from zero, so every setter that calls it makes the hair fade in
     * again.
     */
    private void startHairFadeIn() {
        if (hairBitmap == null || hairBitmap.isRecycled()) {
            hairFadeInActive = false;
            return;
        }
        hairFadeInActive = true;
        hairFadeStartTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    /**
     * 160 ms into the fade the multiplier is 0.5. Once 320 ms have passed, the flag is cleared and
     * the frame requests stop.
     */
    private float getHairFadeMultiplier() {
        if (!hairFadeInActive || hairBitmap == null || hairBitmap.isRecycled()) {
            return 1f;
        }
        long elapsed = SystemClock.uptimeMillis() - hairFadeStartTime;
        if (elapsed >= HAIR_FADE_DURATION_MS) {
            hairFadeInActive = false;
            return 1f;
        }
        float fraction = elapsed / (float) HAIR_FADE_DURATION_MS;
        float clamped = Math.max(0f, Math.min(1f, fraction));
        postInvalidateOnAnimation();
        return clamped;
    }
}
