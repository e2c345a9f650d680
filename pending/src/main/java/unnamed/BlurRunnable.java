/*
 * Runnable with two jobs picked by the constructor used: state 0 blurs a view snapshot for a
 * BlurImageView, and state 1 forwards a size and a Bundle to a CallbackHolder's callback. The
 * snapshot field holds a Bitmap in the first case and a Bundle in the second, and run casts it by
 * state, so state and snapshot type must stay in step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import razerdp.blur.BlurImageView;

public final class BlurRunnable implements Runnable {
    public final int height;
    public final Object owner;
    public final Parcelable snapshot;
    public final int state;
    public final int width;

    /**
     * Width, height and the snapshot are taken here, when the task is built, not when run
     * executes; getClass on c throws NullPointerException if c is null.
     */
    public BlurRunnable(BlurImageView blurImageView, View activityView) {
        this.state = 0;
        this.owner = blurImageView;
        this.width = activityView.getWidth();
        this.height = activityView.getHeight();
        blurImageView.c.getClass();
        this.snapshot = BlurUtils.captureSnapshot(activityView, blurImageView.c.d);
    }

    public BlurRunnable(CallbackHolder callbackHolder, int width, int height, Bundle bundle) {
        this.state = 1;
        this.owner = callbackHolder;
        this.width = width;
        this.height = height;
        this.snapshot = bundle;
    }

    @Override
    public final void run() {
        switch (this.state) {
            case 0:
                BlurImageView blurImageView = (BlurImageView) this.owner;
                // b and c are read again when run executes; if either check fails, the snapshot is
                // dropped and a level-4 log is written instead.
                if (!blurImageView.b) {
                    if (blurImageView.c != null) {
                        BlurLog.log(1, "BlurImageView", "子线程模糊执行");
                        BlurImageView blurImageView2 = (BlurImageView) this.owner;
                        Context context = blurImageView2.getContext();
                        Bitmap bitmap = (Bitmap) this.snapshot;
                        int width = this.width;
                        int height = this.height;
                        blurImageView.c.getClass();
                        blurImageView2.d(BlurUtils.blurBitmap(context, bitmap, width, height), false);
                        return;
                    }
                }
                BlurLog.log(4, "BlurImageView", "放弃模糊，可能是已经移除了布局");
                return;
            default:
                ((CallbackHolder) this.owner).callback.onActivityResized(this.width, this.height, (Bundle) this.snapshot);
                return;
        }
    }
}
