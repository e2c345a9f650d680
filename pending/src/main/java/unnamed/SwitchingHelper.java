/*
 * Load-balancer helper with two modes, chosen by the constructor used. In mode 0 it serves a
 * switching balancer: target is assigned after construction and tells which child, pending or
 * current, sent a state update. In mode 1 it serves an address-tracking balancer: it delegates to
 * target and wraps each created subchannel so it can be tracked and ejected. getDelegate,
 * updateBalancingState and pickSubchannel each branch on mode.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingMap;

import java.util.List;

public final class SwitchingHelper extends ForwardingHelper {
   public final LoadBalancerBase owner;
   public Object target;
   public final int mode;

   public SwitchingHelper(SwitchingLoadBalancer owner) {
      super();
      this.mode = 0;
      this.owner = owner;
   }

   @Override
   public final void updateBalancingState(ChannelState newState, ChannelPicker newPicker) {
      switch (mode){
         case 0:
            SwitchingLoadBalancer owner = (SwitchingLoadBalancer) this.owner;
            // An update from the pending child is stored and is published by swap only once that
            // child reaches READY. checkState throws IllegalStateException if the current child is
            // no longer marked READY.
            if (this.target == owner.pendingLb) {
               Preconditions.checkState(owner.currentLbIsReady, "there's pending lb while current lb has been out of READY");
               owner.pendingState = newState;
               owner.pendingPicker = newPicker;
               if (newState == ChannelState.READY) {
                  owner.swap();
               }
            } else if (this.target == owner.currentLb) {
               owner.currentLbIsReady = newState == ChannelState.READY;
               // The current child's update passes straight to the parent helper while that child
               // is READY or the pending child is the default; otherwise the switch to the pending
               // child happens now.
               if (owner.currentLbIsReady || owner.pendingLb == owner.defaultLb) {
                  owner.helper.updateBalancingState(newState, newPicker);
               } else {
                  owner.swap();
               }
            }
            // Updates from a child that is neither pending nor current are dropped.
            return;

         default:
            ((BalancerHelper) this.target).updateBalancingState(newState, new PickerWrapper(newPicker, 1));
      }
   }

   @Override
   public SubchannelHandle pickSubchannel(SubchannelArgs args) {
      switch (this.mode) {
         case 1:
            AddressTrackingBalancer owner = (AddressTrackingBalancer) this.owner;
            final ForwardingMap map = owner.trackerMap;
            SubchannelHandle result = ((BalancerHelper)target).pickSubchannel(args);
            TrackedSubchannel pr = new TrackedSubchannel(owner, result);
            List addresses = args.addresses;
            // Only a subchannel for which hasSingleAddress holds and whose first address is
            // tracked gets registered. If that tracker already has an ejection time, the new
            // subchannel starts ejected and reports TRANSIENT_FAILURE with UNAVAILABLE.
            if (AddressTrackingBalancer.hasSingleAddress(addresses) && map.containsKey(((AddressGroup)addresses.get(0)).addresses.get(0))) {
               AddressTracker entry = (AddressTracker)map.get(((AddressGroup)addresses.get(0)).addresses.get(0));
               entry.addSubchannel(pr);
               if (entry.ejectionTime != null) {
                  pr.ejected = true;
                  CallStatus status = CallStatus.UNAVAILABLE;
                  Preconditions.checkArgument(!status.isOk(), "The error status must not be OK");
                  pr.stateListener.onStateChange(new StateInfo(ChannelState.TRANSIENT_FAILURE, status));
               }
            }

            return pr;
         default:
            return super.pickSubchannel(args);
      }
   }

   @Override
   public final BalancerHelper getDelegate() {
      switch (this.mode) {
         case 1:
            return (BalancerHelper)this.target;
         default:
            return ((SwitchingLoadBalancer)this.owner).helper;
      }
   }

   public SwitchingHelper(AddressTrackingBalancer owner, BalancerHelper target) {
      super();
      this.mode = 1;
      this.owner = owner;
      this.target = target;
   }
}
