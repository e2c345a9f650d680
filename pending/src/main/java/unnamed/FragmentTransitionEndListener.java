/*
 * Finishes a fragment view's animation. When the animator ends, it releases the view from its
 * container's pending transition and, for pops only, reapplies a recorded state to the view. It
 * then signals the completion callback, with every input fixed at construction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import j$.util.Objects;

public final class FragmentTransitionEndListener extends AnimatorListenerAdapter {
    public final androidx.fragment.app.f fragmentManager;
    public final boolean isPop;
    public final androidx.fragment.app.d completionCallback;
    public final View transitionView;
    public final androidx.fragment.app.w fragmentState;

    public FragmentTransitionEndListener(androidx.fragment.app.f fragmentManager, View transitionView, boolean isPop, androidx.fragment.app.w fragmentState, androidx.fragment.app.d completionCallback) {

        this.fragmentManager = fragmentManager;
        this.transitionView = transitionView;
        this.isPop = isPop;
        this.fragmentState = fragmentState;
        this.completionCallback = completionCallback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // getClass() throws NullPointerException for a null animator before any view work happens.
        animator.getClass();
        ViewGroup container = this.fragmentManager.a;
        View view = this.transitionView;
        container.endViewTransition(view);
        boolean pop = this.isPop;
        androidx.fragment.app.w state = this.fragmentState;
        // Only pops reapply the state's int to the view; for other transitions the view is left as
        // the animation finished it.
        if (pop) {
            int finalState = state.a;
            view.getClass();
            ViewStateHelper.applyState(finalState, view);
        }
        // The callback runs on both paths, and only after any state has been applied.
        this.completionCallback.a();
        if (FragmentManager.isLoggingEnabled(2)) {
            Objects.toString(state);
        }
    }
}
