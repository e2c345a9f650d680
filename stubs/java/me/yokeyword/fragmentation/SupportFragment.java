// Stand-in for Fragmentation's SupportFragment (no registry serves the library): a screen on SupportActivity's stack.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A screen is visible to the user while it is resumed and not hidden under a later screen;
 * onSupportVisible and onSupportInvisible mark each change of that.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    public SupportActivity _mActivity;
    private boolean supportVisible;
    private boolean enterEnded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = context instanceof SupportActivity ? (SupportActivity) context : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!enterEnded) {
            // No transition animations run here, so the view is ready as soon as it is created.
            enterEnded = true;
            onEnterAnimationEnd(savedInstanceState);
        }
    }

    /** Called once the screen's view is in place. */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden && isResumed());
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    public void start(ISupportFragment toFragment) {
        _mActivity.start(toFragment);
    }

    /**
     * Starts the screen in this one's place: back from it returns to the screen below this one.
     * Queued on the main thread, as the library queues it, so a screen may call it while it is
     * being created.
     */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!fm.isStateSaved()) {
                fm.popBackStackImmediate();
            } else {
                fm.popBackStack();
            }
            _mActivity.start(toFragment);
        });
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportActivity.popTo(getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public void hideSoftInput() {
        View view = getView();
        if (view != null && _mActivity != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
