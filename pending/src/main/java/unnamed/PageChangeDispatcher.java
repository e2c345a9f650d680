/*
 * A page-change callback whose behaviour depends on its kind. Kind 2, made by the no-argument
 * constructor, holds a list of callbacks and relays scroll-state, scroll and selection events to
 * each of them in order. Kinds 0 and 1 wrap a ViewPager2 and react to events themselves. Kind 0
 * calls the pager's d() when the scroll state becomes idle and records a newly selected position.
 * Kind 1 clears focus on selection and moves focus to the pager's k view if the pager still holds
 * focus. If the list changes during a dispatch, the failure is reported rather than thrown.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class PageChangeDispatcher
extends PageChangeCallback {
    // 0 and 1 act on a ViewPager2, 2 forwards to a list of callbacks
    public final int kind;
    public final Object target;

    public PageChangeDispatcher(ViewPager2 pager, int kind) {
        super();
        this.kind = kind;
        this.target = pager;
    }

    public PageChangeDispatcher() {
        super();
        this.kind = 2;
        // The list starts empty, and while it stays empty each relayed event does nothing.
        this.target = new ArrayList(3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int currentKind = this.kind;
        Object currentTarget = this.target;
        switch (currentKind) {
            // Kind 1, and any kind other than 0 and 2, ignores scroll-state changes.
            default: {
                return;
            }
            case 2: {
                try {
                    Iterator iterator = ((ArrayList)currentTarget).iterator();
                    while (iterator.hasNext()) {
                        ((PageChangeCallback)iterator.next()).onPageScrollStateChanged(state);
                    }
                    return;
                }
                catch (ConcurrentModificationException concurrentModificationException) {
                    // Adding or removing a callback while iterating makes the iterator throw.
                    // Dispatch then stops, so any callbacks not yet reached miss this event.
                    ErrorReporter.report("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);
                    return;
                }
            }
            // Case 0 falls out of the switch to the idle check below.
            case 0: 
        }
        // State 0 is the idle scroll state, so d() runs only once scrolling has settled.
        if (state == 0) {
            ((ViewPager2)currentTarget).d();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only kind 2 relays scroll offsets; kinds 0 and 1 ignore them.
        switch (this.kind) {
            default: {
                return;
            }
            case 2: 
        }
        try {
            Iterator iterator = ((ArrayList)this.target).iterator();
            do {
                if (!iterator.hasNext()) return;
                ((PageChangeCallback)iterator.next()).onPageScrolled(position, positionOffset, positionOffsetPixels);
            } while (true);
        }
        catch (ConcurrentModificationException concurrentModificationException) {
            ErrorReporter.report("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);
            return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        int currentKind = this.kind;
        Object currentTarget = this.target;
        switch (currentKind) {
            // In this method the default branch is the list relay, so kind 2 reaches it. Any kind
            // other than 0 or 1 also lands here and casts its target to ArrayList.
            default: {
                try {
                    Iterator iterator = ((ArrayList)currentTarget).iterator();
                    while (iterator.hasNext()) {
                        ((PageChangeCallback)iterator.next()).onPageSelected(position);
                    }
                    return;
                }
                catch (ConcurrentModificationException concurrentModificationException) {
                    ErrorReporter.report("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);
                    return;
                }
            }
            case 1: {
                ViewPager2 pager = (ViewPager2)currentTarget;
                pager.clearFocus();
                // If clearing focus leaves focus somewhere inside the pager, focus is moved to the
                // k view; if not, nothing more happens.
                if (!pager.hasFocus()) return;
                pager.k.requestFocus(2);
                return;
            }
            case 0: 
        }
        ViewPager2 pager = (ViewPager2)currentTarget;
        // Re-selecting the recorded position does nothing, so u.X() runs only on a change. For
        // example, with e at 3, position 3 returns at once, while position 4 stores 4 and then
        // calls X.
        if (pager.e == position) return;
        pager.e = position;
        pager.u.X();
    }
}
