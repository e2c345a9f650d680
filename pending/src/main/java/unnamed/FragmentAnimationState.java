/*
 * Keeps per-fragment transition state and resolves animation objects on demand, caching what it
 * builds. getHandler lazily creates a main-looper Handler, which scheduleAnimationEnd uses to post
 * end callbacks. getFragmentAnimator needs supportActivity attached and falls back from the
 * fragment's animator to the activity's. getEnterAnimation prefers an explicit resource id over
 * the held animation, and getAnimationOptions builds a default options object once.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public final class FragmentAnimationState {
   public int status;
   public boolean sharedElement;
   public FragmentAnimator fragmentAnimator;
   public AnimationHolder animationHolder;
   public boolean animationLocked;
   public int enterAnimRes;
   public int exitAnimRes;
   public int popExitAnimRes;
   public Handler handler;
   public boolean firstCreate;
   public boolean replaceMode;
   public int containerId;
   public HoroscopeDetailsListBinding binding;
   public FragmentAnimationOptions animationOptions;
   public Bundle bundle;
   public Bundle savedBundle;
   public SupportFragment fragment;
   public SupportFragment peerFragment;
   public SupportActivity activity;
   public SupportActivity supportActivity;
   public boolean clickable;
   public AnimationCallback enterListener;
   public boolean animatedByActivity;
   public AnimationEndRunnable animationEndRunnable;

   // Posts the end callback after the animation's duration and flags the activity's delegate.
   public final void scheduleAnimationEnd(Animation animation) {
      // animationEndRunnable is posted with a delay equal to the animation's duration, so it fires
      // once the animation has had time to finish.
      this.getHandler().postDelayed(this.animationEndRunnable, animation.getDuration());
      this.supportActivity.getSupportDelegate().d = true;
      if (this.enterListener != null) {
         // When an enter listener is set, an extra AnimationEndRunnable of kind 0 is posted at
         // once, without delay.
         this.getHandler().post(new AnimationEndRunnable(this, 0));
      }
   }

   public final Animation getEnterAnimation() {
      int animRes = this.enterAnimRes;
      // Integer.MIN_VALUE marks "no resource id". Otherwise the resource is loaded against the
      // activity, and a load failure prints the stack trace and yields null.
      if (animRes != Integer.MIN_VALUE) {
         try {
            return AnimationUtils.loadAnimation(this.activity, animRes);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      // Without a resource id, the animation held in animationHolder is used; with no holder or no
      // animation, the result is null.
      AnimationHolder holder = this.animationHolder;
      if (holder != null) {
         Animation animation = (Animation) holder.animation;
         if (animation != null) {
            return animation;
         }
      }

      return null;
   }

   public final FragmentAnimator getFragmentAnimator() {
      if (this.supportActivity != null) {
         FragmentAnimator animator = this.fragmentAnimator;
         // Resolution order is the cached value, then the fragment's onCreateFragmentAnimator,
         // then the activity's animator. The result is cached, so later calls skip both lookups
         // unless both returned null.
         if (animator == null) {
            animator = this.fragment.onCreateFragmentAnimator();
            this.fragmentAnimator = animator;
            if (animator == null) {
               animator = this.supportActivity.getFragmentAnimator();
               this.fragmentAnimator = animator;
            }
         }

         return animator;
      }

      // Without an attached supportActivity, ExceptionThrower.throwException is called; the null
      // return only follows that call.
      ExceptionThrower.throwException("Fragment has not been attached to Activity!");
      return null;
   }

   public final Handler getHandler() {
      Handler current = this.handler;
      if (current == null) {
         // The Handler is created on first use and bound to the main looper, so posted callbacks
         // run on the UI thread.
         current = new Handler(Looper.getMainLooper());
         this.handler = current;
      }

      return current;
   }

   public final FragmentAnimationOptions getAnimationOptions() {
      FragmentAnimationOptions options = this.animationOptions;
      if (options == null) {
         SupportFragment owner = this.fragment;
         // The defaults are enabled, pending dispatch on, first visible, not yet visible and not
         // hidden on leave, with the owning fragment as both the target and the callback fragment.
         options = new FragmentAnimationOptions();
         options.enabled = true;
         options.pendingDispatch = true;
         options.hiddenOnLeave = false;
         options.firstVisible = true;
         options.visible = false;
         options.fragment = owner;
         options.callbackFragment = owner;
         this.animationOptions = options;
      }

      return options;
   }
}
