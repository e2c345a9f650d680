package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Pops the top entry of the target manager's back stack. The manager given to the base class may
 * be a different one.
 */
public final class PopBackStackTask extends PendingOperation
{
    public final HoroscopeDetailsListBinding owner;
    public final FragmentManager fragmentManager;
    
    /**
     * Creates a new instance of PopBackStackTask.
     * 
     * @param owner The Horoscope details list binding
     * @param fragmentManager The fragment manager passed to the base operation
     * @param targetManager The fragment manager whose back stack is popped
     */
    public PopBackStackTask(final HoroscopeDetailsListBinding owner, final FragmentManager fragmentManager, final FragmentManager targetManager)
    {
        super(1, fragmentManager);
        this.owner = owner;
        this.fragmentManager = targetManager;
    }
    
    @Override
    public final void execute()
    {
        owner.getClass();
        final FragmentManager fragmentManager = this.fragmentManager;
        {
            // "pop()" is a log label only.
            HoroscopeDetailsListBinding.logOperation(fragmentManager, "pop()");
            try
            {
                final StackEntry topFragment = FragmentStackUtils.findTopFragment(fragmentManager);
                if (topFragment != null)
                {
                    // The state-loss commit lets this run even after state has been saved. It is
                    // queued, not immediate.
                    fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove((Fragment) topFragment).commitAllowingStateLoss();
                }
            }
            catch (final Exception ignored)
            {
            }
            // Runs even when no top fragment was found; pops pending transactions synchronously.
            fragmentManager.popBackStackImmediate();
        }
    }
}
