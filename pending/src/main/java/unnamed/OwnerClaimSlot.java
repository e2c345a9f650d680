/*
 * Slot that can be claimed only while it is empty. tryAllocate stores SlotMarkers.PENDING and
 * returns true only if nothing is held, and release empties the slot and returns an empty
 * continuation array. Neither method reads its SlotOwner argument.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class OwnerClaimSlot extends SharedSlot {
    public final AtomicReference owner = new AtomicReference(null);

    @Override
    public final boolean tryAllocate(SlotOwner slotOwner) {
        AtomicReference atomicReference = this.owner;
        if (atomicReference.get() != null) {
            return false;
        }
        atomicReference.set(SlotMarkers.PENDING);
        return true;
    }

    @Override
    public final CoroutineContinuation[] release(SlotOwner slotOwner) {
        this.owner.set(null);
        return AnalyticsTracker.emptyArray;
    }
}
