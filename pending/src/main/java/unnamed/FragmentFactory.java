/*
 * Creates fragments by class name through the fragment manager's host.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentFactory extends BaseFragmentFactory
{
    public final FragmentManager fragmentManager;

    public FragmentFactory(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Fragment createFragment(String s)
    {
        // The fragment is made with null arguments, so it gets no argument bundle.
        return Fragment.instantiate(fragmentManager.getHost().c, s, null);
    }
}
