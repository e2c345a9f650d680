package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belrivio.me.ui.dialog.ShareVisibilityTask;
import com.belrivio.me.util.ShareUtils;

/**
 * Shared runnable; {@code type} selects which action runs on {@code target} and {@code payload}.
 */
public final class ShareRunnable implements Runnable {
    /**
     * Selects the branch of run(). It is final and set only by the constructor.
     */
    public final int type;
    public final Object target;
    public Object payload;

    @Override
    public final void run() {
        switch (type) {
            case 22:
                {
                    Context context = (Context) this.payload;
                    // Package checks run on the current thread. Their results are posted to the
                    // main looper.
                    boolean facebookInstalled = ShareUtils.isAppInstalled(context, "com.facebook.katana");
                    boolean instagramInstalled = ShareUtils.isAppInstalled(context, "com.instagram.android");
                    boolean twitterInstalled = ShareUtils.isAppInstalled(context, "com.twitter.android");
                    new Handler(Looper.getMainLooper())
                            .post(new ShareVisibilityTask(this, facebookInstalled, instagramInstalled, twitterInstalled));
                    return;
                }
        }
    }

    public ShareRunnable(int type, Object target, Object payload) {
        super();
        this.type = type;
        this.target = target;
        this.payload = payload;
    }
}
