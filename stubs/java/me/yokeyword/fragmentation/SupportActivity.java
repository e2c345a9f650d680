// Stand-in for Fragmentation's SupportActivity (no registry serves the library): a stack of screens on the FragmentManager.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Every screen on the stack is one back-stack entry named by its class name, the root included:
 * start adds the new screen over the hidden top one, and popping an entry shows the one below.
 */
public class SupportActivity extends AppCompatActivity {

    /** Puts the first screen into the container; back on it alone finishes the activity. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, to, to.getClass().getName())
                .addToBackStack(to.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Shows the screen above the current top one, in the top one's container. */
    public void start(ISupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (!fm.isStateSaved()) {
            // Earlier starts and pops take effect first, so the top screen is the one to hide.
            fm.executePendingTransactions();
        }
        Fragment top = (Fragment) getTopFragment();
        if (top == null) {
            throw new IllegalStateException("start() before loadRootFragment()");
        }
        Fragment to = (Fragment) toFragment;
        fm.beginTransaction()
                .add(top.getId(), to, to.getClass().getName())
                .hide(top)
                .addToBackStack(to.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** The screen on top of the stack, or null before the root is loaded. */
    public ISupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isRemoving()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    /** The newest screen of that class on the stack, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /** Pops the top screen. */
    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    /** Pops the screens above the newest one of that class, and that one too when includeTargetFragment. */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    static void popTo(FragmentManager fm, Class<?> target, boolean inclusive) {
        String name = target.getName();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                fm.popBackStack(fm.getBackStackEntryAt(i).getId(),
                        inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
    }

    /** Back goes to the top screen first; when it does not handle it, onBackPressedSupport runs. */
    @Override
    public void onBackPressed() {
        ISupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        onBackPressedSupport();
    }

    /** Pops the top screen, or finishes the activity when only the root is left. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
