/*
 * Decodes an encoded image byte array, rotates it, optionally flips it, saves it to a temporary
 * file from the owning ImagePickerFragment, compresses that file and emits the file decoded again
 * as a Bitmap. The constructor only stores the inputs; all work happens in subscribe when it is
 * given a ResultEmitter. The mode field picks one of three switch branches that run the same
 * steps, except that the default branch recycles the original bitmap earlier.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belrivio.me.util.BitmapUtils;

import java.io.File;

public final class BitmapRotateTask implements EmitterSource {
    /**
     * Selects the branch in subscribe: 0 and 1 take their own cases, and any other value takes the
     * default case.
     */
    public final int mode;

    public BitmapRotateTask(ImagePickerFragment imagePickerFragment, byte[] data, int rotation, boolean flip, int mode) {
        this.mode = mode;
        this.data = data;
        this.rotation = rotation;
        this.flip = flip;
        this.owner = imagePickerFragment;
    }

    /**
     * Encoded image bytes, decoded in full from offset 0 on every subscribe call.
     */
    public final byte[] data;
    /**
     * When true, the rotated bitmap is passed through BitmapUtils.getFlipBitmap, and that result
     * is the one saved.
     */
    public final boolean flip;
    /**
     * Provides the temporary file through createTempImageFile.
     */
    public final ImagePickerFragment owner;
    /**
     * Passed as given to BitmapUtils.getRotatedBitmap.
     */
    public final int rotation;

    @Override
    public final void subscribe(ResultEmitter emitter) {
        switch (this.mode) {
            case 0:
                // Each run writes to a fresh temp file, and the file read back from disk is what
                // gets emitted, not the in-memory bitmap.
                File file = this.owner.createTempImageFile();
                Bitmap bitmapOriginal = BitmapFactory.decodeByteArray(this.data, 0, this.data.length);
                Bitmap bitmapAfterRotate = BitmapUtils.getRotatedBitmap(bitmapOriginal, this.rotation);
                Bitmap bitmapAfterFlip = null;
                if (this.flip) {
                    bitmapAfterFlip = BitmapUtils.getFlipBitmap(bitmapAfterRotate);
                    BitmapUtils.saveBitmap2File(bitmapAfterFlip, file);
                } else {
                    BitmapUtils.saveBitmap2File(bitmapAfterRotate, file);
                }
                // Frees the newest bitmap first; bitmapAfterFlip stays null when flip is false, so
                // only the rotated and original bitmaps are freed then.
                if (bitmapAfterFlip != null) {
                    bitmapAfterFlip.recycle();
                }
                if (bitmapAfterRotate != null) {
                    bitmapAfterRotate.recycle();
                }
                if (bitmapOriginal != null) {
                    bitmapOriginal.recycle();
                }
                // If the file is missing or compressImage returns false, subscribe returns without
                // emitting anything.
                if (file.exists() && ImagePickerFragment.compressImage(file)) {
                    emitter.emit(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    return;
                }
                return;
            case 1:
                File file1 = this.owner.createTempImageFile();
                Bitmap bitmapOriginal1 = BitmapFactory.decodeByteArray(this.data, 0, this.data.length);
                Bitmap bitmapAfterRotate1 = BitmapUtils.getRotatedBitmap(bitmapOriginal1, this.rotation);
                Bitmap bitmapAfterFlip1 = null;
                if (this.flip) {
                    bitmapAfterFlip1 = BitmapUtils.getFlipBitmap(bitmapAfterRotate1);
                    BitmapUtils.saveBitmap2File(bitmapAfterFlip1, file1);
                } else {
                    BitmapUtils.saveBitmap2File(bitmapAfterRotate1, file1);
                }
                if (bitmapAfterFlip1 != null) {
                    bitmapAfterFlip1.recycle();
                }
                if (bitmapAfterRotate1 != null) {
                    bitmapAfterRotate1.recycle();
                }
                if (bitmapOriginal1 != null) {
                    bitmapOriginal1.recycle();
                }
                if (file1.exists() && ImagePickerFragment.compressImage(file1)) {
                    emitter.emit(BitmapFactory.decodeFile(file1.getAbsolutePath()));
                    return;
                }
                return;
            default:
                File file2 = this.owner.createTempImageFile();
                Bitmap bitmapOriginal2 = BitmapFactory.decodeByteArray(this.data, 0, this.data.length);
                Bitmap bitmapAfterRotate2 = BitmapUtils.getRotatedBitmap(bitmapOriginal2, this.rotation);
                // Here the original is recycled before the flip step runs, so it is no longer held
                // while the flipped copy is made.
                if (bitmapOriginal2 != null) {
                    bitmapOriginal2.recycle();
                }
                Bitmap bitmapAfterFlip2 = null;
                if (this.flip) {
                    bitmapAfterFlip2 = BitmapUtils.getFlipBitmap(bitmapAfterRotate2);
                    BitmapUtils.saveBitmap2File(bitmapAfterFlip2, file2);
                } else {
                    BitmapUtils.saveBitmap2File(bitmapAfterRotate2, file2);
                }
                if (bitmapAfterRotate2 != null) {
                    bitmapAfterRotate2.recycle();
                }
                if (bitmapAfterFlip2 != null) {
                    bitmapAfterFlip2.recycle();
                }
                if (file2.exists() && ImagePickerFragment.compressImage(file2)) {
                    emitter.emit(BitmapFactory.decodeFile(file2.getAbsolutePath()));
                    return;
                }
                return;
        }
    }
}
