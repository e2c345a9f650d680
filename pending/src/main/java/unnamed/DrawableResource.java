/*
 * Wraps a Drawable as a sized, releasable value, with kind choosing the behaviour. Kind 0 treats
 * the drawable as an AnimatedDrawable whose state holds a FrameLoader and FrameDecoder, and any
 * other kind handles a plain drawable. get hands out drawable instances, getSize estimates memory
 * in bytes, initialize prepares the first bitmap for drawing, and release tears down the animated
 * frame pipeline. For kinds other than 0, release does nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableResource implements ValueProvider, InitializableResource {
    public final int kind;
    public final Drawable drawable;

    public DrawableResource(Drawable drawable, int i) {
        this.kind = i;
        ViewFinder.requireNonNullWithMessage(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void releaseNothing() {
    }

    @Override // unnamed.ValueProvider
    public final void release() {
        // Order matters here: the drawable is stopped and flagged recycled before its loader is
        // taken apart, and isCleared is set only after the decoder's buffers have been handed
        // back.
        switch (this.kind) {
            case 0:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.drawable;
                animatedDrawable.stop();
                animatedDrawable.isRecycled = true;
                FrameLoader frameLoader = (FrameLoader) animatedDrawable.state.frameLoader;
                frameLoader.callbacks.clear();
                Bitmap bitmap = frameLoader.firstFrame;
                // The first frame goes back to the bitmap pool and the field is nulled, so a
                // repeated release does not put it into the pool twice.
                if (bitmap != null) {
                    frameLoader.bitmapPool.put(bitmap);
                    frameLoader.firstFrame = null;
                }
                frameLoader.isRunning = false;
                FrameTarget currentTarget = frameLoader.current;
                ImageRequestManager requestManager = frameLoader.requestManager;
                // Each of the current, next and pending targets is cleared through the request
                // manager and then nulled; a null target is skipped.
                if (currentTarget != null) {
                    requestManager.clear(currentTarget);
                    frameLoader.current = null;
                }
                FrameTarget nextTarget = frameLoader.next;
                if (nextTarget != null) {
                    requestManager.clear(nextTarget);
                    frameLoader.next = null;
                }
                FrameTarget pendingTarget = frameLoader.pendingTarget;
                if (pendingTarget != null) {
                    requestManager.clear(pendingTarget);
                    frameLoader.pendingTarget = null;
                }
                FrameDecoder decoder = frameLoader.decoder;
                StyleEvaluator styleEvaluator = decoder.provider;
                decoder.header = null;
                byte[] block = decoder.block;
                // Decoder arrays are recycled only when the evaluator has a buffer pool; with no
                // pool they are left as they are.
                if (block != null) {
                    BufferPool bufferPool = (BufferPool) styleEvaluator.bufferPool;
                    if (bufferPool != null) {
                        bufferPool.recycle(block);
                    }
                }
                int[] pixels = decoder.pixels;
                if (pixels != null) {
                    BufferPool bufferPool2 = (BufferPool) styleEvaluator.bufferPool;
                    if (bufferPool2 != null) {
                        bufferPool2.recycle(pixels);
                    }
                }
                Bitmap bitmap2 = decoder.previousImage;
                if (bitmap2 != null) {
                    ((BitmapRecycler) styleEvaluator.bitmapRecycler).put(bitmap2);
                }
                decoder.previousImage = null;
                decoder.rawData = null;
                decoder.transparencyFlag = null;
                byte[] workBuffer = decoder.workBuffer;
                if (workBuffer != null) {
                    BufferPool bufferPool3 = (BufferPool) styleEvaluator.bufferPool;
                    if (bufferPool3 != null) {
                        bufferPool3.recycle(workBuffer);
                    }
                }
                frameLoader.isCleared = true;
                break;
        }
    }

    @Override // unnamed.ValueProvider
    public final Class getType() {
        switch (this.kind) {
            case 0:
                return AnimatedDrawable.class;
            default:
                return this.drawable.getClass();
        }
    }

    @Override // unnamed.ValueProvider
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        // With a constant state each caller gets a new Drawable instance built from the shared
        // state; without one, the same instance is returned to every caller.
        return constantState == null ? drawable : constantState.newDrawable();
    }

    @Override // unnamed.ValueProvider
    public final int getSize() {
        int i = this.kind;
        Drawable drawable = this.drawable;
        switch (i) {
            case 0:
                FrameLoader frameLoader = (FrameLoader) ((AnimatedDrawable) drawable).state.frameLoader;
                FrameDecoder decoder = frameLoader.decoder;
                // Animated size is 4 bytes per pixel int plus the raw data limit, the block length
                // and the first-frame size: 10000 pixels, limit 5000, block 256 and first frame
                // 40000 give 85256.
                return (decoder.pixels.length * 4) + decoder.rawData.limit() + decoder.block.length + frameLoader.firstFrameSize;
            default:
                // Plain drawables are estimated at 4 bytes per pixel with a floor of 1: 100 by 50
                // gives 20000, while an intrinsic width of -1 with height 50 gives -200, clamped
                // to 1.
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
        }
    }

    @Override // unnamed.InitializableResource
    public void initialize() {
        // Both animated paths prepare only the loader's first frame; a drawable that is neither a
        // BitmapDrawable nor an AnimatedDrawable is left alone.
        switch (this.kind) {
            case 0:
                ((FrameLoader) ((AnimatedDrawable) this.drawable).state.frameLoader).firstFrame.prepareToDraw();
                break;
            default:
                Drawable drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                    break;
                } else if (drawable instanceof AnimatedDrawable) {
                    ((FrameLoader) ((AnimatedDrawable) drawable).state.frameLoader).firstFrame.prepareToDraw();
                    break;
                }
                break;
        }
    }
}
