// Stand-in for razerdp BasePopup's BasePopupWindow (no registry serves the library), on android.widget.PopupWindow.
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A full-screen popup: the content view sits at the popup gravity over a dimmed (optionally
 * blurred) mask. As in the library, the constructor creates the content, so a subclass finds its
 * views before it is shown (the fields its own constructor sets are not set yet then).
 */
public abstract class BasePopupWindow {

    private static final int MASK_COLOR = 0x8f000000;

    private final Context context;
    private View contentView;
    private FrameLayout root;
    private PopupWindow window;
    private PopupWindow.OnDismissListener dismissListener;
    private int gravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private boolean blurBackground;
    private boolean closing;
    private boolean creating;

    public BasePopupWindow(Context context) {
        this.context = context;
        getContentView();
    }

    /** Returns the view the popup shows. */
    public abstract View onCreateContentView();

    /** Called once the content view exists. */
    public void onViewCreated(View contentView) {
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View findViewById(int id) {
        View content = getContentView();
        return content == null ? null : content.findViewById(id);
    }

    /** The activity the popup was made for, or null when it was made without one. */
    public Activity getContext() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Made by the constructor; while onCreateContentView runs there is none yet (null). */
    public View getContentView() {
        if (contentView == null && context != null && !creating) {
            creating = true;
            try {
                contentView = onCreateContentView();
            } finally {
                creating = false;
            }
            onViewCreated(contentView);
        }
        return contentView;
    }

    /** The view that the show and dismiss animations move. */
    public View getDisplayAnimateView() {
        return getContentView();
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected Animator onCreateShowAnimator() {
        return null;
    }

    protected Animator onCreateDismissAnimator() {
        return null;
    }

    /** Fades the content in. */
    protected Animator getDefaultAlphaAnimator() {
        return ObjectAnimator.ofFloat(getDisplayAnimateView(), "alpha", 0f, 1f).setDuration(300);
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        gravity = popupGravity;
        return this;
    }

    /** Whether a touch on the mask around the content dismisses the popup. */
    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        return this;
    }

    /** Whether back dismisses the popup (see onBackPressed). */
    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    /** Whether the mask shows a blurred copy of the screen under it. */
    public BasePopupWindow setBlurBackgroundEnable(boolean blur) {
        blurBackground = blur;
        return this;
    }

    public BasePopupWindow setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public void showPopupWindow() {
        Activity activity = getContext();
        if (activity == null || isShowing()) {
            return;
        }
        View anchor = activity.getWindow().getDecorView();
        if (anchor.getWindowToken() == null) {
            anchor.post(this::showPopupWindow);
            return;
        }
        View content = getContentView();
        if (root == null) {
            root = new FrameLayout(activity);
            root.setOnClickListener(v -> {
                if (outSideDismiss) {
                    dismiss();
                }
            });
            content.setClickable(true);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            FrameLayout.LayoutParams params = lp == null
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(lp);
            params.gravity = gravity;
            root.addView(content, params);
            window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
                @Override
                public void dismiss() {
                    // The window dismisses itself only on back; that goes through onBackPressed.
                    if (closing) {
                        super.dismiss();
                    } else {
                        onBackPressed();
                    }
                }
            };
            window.setOnDismissListener(() -> {
                closing = false;
                onDismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            });
        }
        root.setBackground(mask(anchor));
        closing = false;
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        Animator show = onCreateShowAnimator();
        if (show != null) {
            show.start();
        }
    }

    private Drawable mask(View screen) {
        ColorDrawable dim = new ColorDrawable(MASK_COLOR);
        if (!blurBackground || screen.getWidth() < 8 || screen.getHeight() < 8) {
            return dim;
        }
        // Drawn at an eighth of the size and stretched back with filtering, the screen blurs.
        Bitmap small = Bitmap.createBitmap(screen.getWidth() / 8, screen.getHeight() / 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1 / 8f, 1 / 8f);
        screen.draw(canvas);
        BitmapDrawable blurred = new BitmapDrawable(screen.getResources(), small);
        blurred.setFilterBitmap(true);
        return new LayerDrawable(new Drawable[]{blurred, dim});
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    /** Runs the dismiss animation, if any, then closes the popup. */
    public void dismiss() {
        if (!isShowing() || closing) {
            return;
        }
        closing = true;
        Animator animator = onCreateDismissAnimator();
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    window.dismiss();
                }
            });
            animator.start();
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation a) { }
                @Override public void onAnimationRepeat(Animation a) { }
                @Override public void onAnimationEnd(Animation a) {
                    window.dismiss();
                }
            });
            getDisplayAnimateView().startAnimation(animation);
            return;
        }
        window.dismiss();
    }

    /** Back on the popup: dismisses it when back is enabled. Returns whether back was handled. */
    public boolean onBackPressed() {
        if (backPressEnable) {
            dismiss();
            return true;
        }
        return false;
    }

    /** Called after the popup has closed, before the dismiss listener. */
    public void onDismiss() {
    }

    /** A dismiss listener to subclass. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
