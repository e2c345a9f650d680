/*
 * Runs one of many unrelated jobs on a target object, chosen by kind. The jobs include draining an
 * ad callback queue, running a runnable at background priority, looping a task queue, flushing and
 * closing a handshake's sink and socket, stepping a fling scroll, advancing a banner, delegating
 * constraint-tracked work, peeking a drawer and fading an animator. run() always goes through
 * cases(); share() holds one more branch that run() does not call. The target's type must match
 * the cast in the chosen case.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import androidx.activity.ComponentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.android.billingclient.api.BillingClient;
import com.google.common.util.concurrent.ListenableFuture;
import com.belrivio.me.ui.CameraFragment;
import com.belrivio.me.ui.DailyCheckinFragment;
import com.belrivio.me.ui.dialog.AdDialogFragment;
import com.belrivio.me.util.LogUtils;
import com.belrivio.me.util.Utils;
import com.belrivio.me.weight.CameraSurfaceView;
import com.youth.banner.Banner;
import java.io.IOException;
import java.net.Socket;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import razerdp.basepopup.BasePopupWindow;
import razerdp.blur.BlurImageView;

/**
 * Cases of CameraReleaseTask that served only library internals; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
final class CameraReleaseTaskInternals implements Runnable {
    // The fields, constructor and run() of CameraReleaseTask, which these cases read; case 5
    // posts this task again.
    final int kind;
    /**
     * Cast per case to the type that case expects; nothing checks it beforehand.
     */
    final Object target;

    CameraReleaseTaskInternals(Object targeted, int i) {
        this.kind = i;
        this.target = targeted;
    }

    @Override
    public void run() {
        // Only cases() is reached from here, so the branch in share() needs a separate call.
        cases(kind);
    }

    // Cases of public final void run()
    void cases(int kind) {
        // The switch has no default, so kinds 3, 7, 8, 10, 12, 13, 14 and 18, negative values and
        // values above 28 return without doing anything.
        switch (kind) {
            case 0:
                AdCallback adCallback = (AdCallback) this.target;
                ((LinkedList) adCallback.queue).poll();
                adCallback.drainQueue();
                return;
            case 1:
                // Priority 10 is Android's background priority. It is set on the current thread
                // and stays set after the wrapped runnable returns.
                Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
            case 2:
                TaskQueueRunner taskQueueRunner = (TaskQueueRunner) this.target;
                // The loop exits only when stopped is set. An interrupt is recorded again on the
                // thread and the loop goes back to check stopped.
                while (!taskQueueRunner.stopped) {
                    try {
                        taskQueueRunner.execute((QueuedTask) taskQueueRunner.queue.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                return;
            case 4:
                Handshaker handshaker = (Handshaker) this.target;
                ConnectionRef connectionRef = handshaker.connection;
                // Flushing, closing the sink and closing the socket each have their own try block.
                // A failed step is reported to the connection's fail and does not skip the steps
                // after it.
                try {
                    Sink sink = handshaker.sink;
                    if (sink != null) {
                        BufferSource bufferSource = handshaker.buffer;
                        long pending = bufferSource.size;
                        // Writes only when the buffer holds bytes, and writes exactly that many.
                        if (pending > 0) {
                            sink.write(bufferSource, pending);
                        }
                    }
                } catch (IOException e) {
                    ((Connection) connectionRef).fail(e);
                }
                try {
                    Sink sink2 = handshaker.sink;
                    if (sink2 != null) {
                        sink2.close();
                    }
                } catch (IOException e) {
                    ((Connection) connectionRef).fail(e);
                }
                try {
                    Socket socket = handshaker.socket;
                    if (socket != null) {
                        socket.close();
                        return;
                    }
                    return;
                } catch (IOException e) {
                    ((Connection) connectionRef).fail(e);
                    return;
                }
            case 5:
                FlingTask flingTask = (FlingTask) this.target;
                TouchTarget touchTarget = flingTask.touchTarget;
                ScrollerState scrollerState = flingTask.scroller;
                if (flingTask.running) {
                    // On the first frame the start time and lastFrame are set to now, and endTime
                    // -1 marks that no end has been requested yet.
                    if (flingTask.firstFrame) {
                        flingTask.firstFrame = false;
                        long currentAnimationTimeMillis = scrollerState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollerState.endTime = -1L;
                        scrollerState.lastFrame = currentAnimationTimeMillis;
                        scrollerState.velocity = 0.5f;
                    }
                    // The fling stops only after an end time has been set and the current time has
                    // passed that end plus the duration.
                    if (scrollerState.endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollerState.endTime + scrollerState.duration) {
                        flingTask.running = false;
                        return;
                    }
                    if (!flingTask.isActive()) {
                        flingTask.running = false;
                        return;
                    }
                    // Sends a single ACTION_CANCEL (action 3) to the touch target. The flag is
                    // cleared first, so later frames do not send it again.
                    if (flingTask.sendCancel) {
                        flingTask.sendCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        touchTarget.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    // A lastFrame of 0 means the first-frame setup never ran; the error is
                    // reported and the method returns without scrolling.
                    if (scrollerState.lastFrame == 0) {
                        ErrorUtils.report("Cannot compute scroll delta before calling start()");
                        return;
                    }
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    float interpolate = scrollerState.interpolate(currentAnimationTimeMillis2);
                    long elapsed = currentAnimationTimeMillis2 - scrollerState.lastFrame;
                    scrollerState.lastFrame = currentAnimationTimeMillis2;
                    // delta = elapsed × (4t − 4t²) × scaleFactor, where t is the interpolated
                    // value, so the factor is 0 at t=0 and t=1 and reaches 1 at t=0.5. Example:
                    // elapsed 16 ms, t=0.25, scale 10 gives 16 × 0.75 × 10 = 120.
                    int scrollDelta = (int) (elapsed * ((interpolate * 4.0f) + (-4.0f * interpolate * interpolate)) * scrollerState.scaleFactor);
                    ScrollUtils.scrollBy(flingTask.view, scrollDelta);
                    WeakHashMap weakHashMap = ViewTags.tags;
                    ds4.m(touchTarget, this);
                    return;
                }
                return;
            case 6:
                final Banner banner = (Banner) this.target;
                CameraReleaseTask task = banner.N;
                Record record = banner.M;
                int itemCount = banner.r;
                // The banner advances only when it has more than one item and banner.i is true;
                // otherwise nothing is rescheduled.
                if (itemCount > 1 && banner.i) {
                    // Positions cycle from 1 to itemCount+1. With 3 items, s goes 1→2, 2→3, 3→4,
                    // then 4→(4 % 4)+1 = 1. On the wrap to 1 the banner jumps without animation
                    // and reposts with no delay; every other step animates and reposts after
                    // banner.g milliseconds.
                    int nextItem = (banner.s % (itemCount + 1)) + 1;
                    banner.s = nextItem;
                    if (nextItem == 1) {
                        banner.B.setCurrentItem(nextItem, false);
                        record.handler.post(record.runnableFor(task));
                        return;
                    }
                    banner.B.setCurrentItem(nextItem);
                    record.handler.postDelayed(record.runnableFor(task), banner.g);
                    return;
                }
                return;
            case 9:
                PopupHolder popupHolder = (PopupHolder) this.target;
                // ANDing with -134217729 clears the single bit 0x08000000 and leaves every other
                // flag as it was.
                popupHolder.flags &= -134217729;
                BasePopupWindow basePopupWindow = popupHolder.popup;
                if (basePopupWindow != null) {
                    basePopupWindow.w();
                    return;
                }
                return;
            case 11:
                BlurImageView blurImageView = (BlurImageView) this.target;
                blurImageView.e(blurImageView.f);
                return;
            case 15:
                // Only the IllegalStateException whose message exactly matches the state-loss text
                // is swallowed; any other message is rethrown.
                try {
                    ComponentActivity.access$001((ComponentActivity) this.target);
                    return;
                } catch (IllegalStateException e) {
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    } else {
                        throw e;
                    }
                }
            case 16:
                final ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                // An empty or missing delegate class name ends the work as a failure without
                // creating any worker.
                String className = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                if (TextUtils.isEmpty(className)) {
                    Logger2 logger = Logger2.get();
                    String tag = ConstraintTrackingWorker.g;
                    logger.logError();
                    FailureResult failure = new FailureResult();
                    constraintTrackingWorker.e.h(failure);
                    return;
                }
                // The delegate is built by the worker factory from the class name and this
                // worker's b; a null result also ends the work as a failure.
                constraintTrackingWorker.f = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), className, constraintTrackingWorker.b);
                if (constraintTrackingWorker.f == null) {
                    Logger2.get().info(ConstraintTrackingWorker.g, "No worker to delegate to.");
                    FailureResult failure = new FailureResult();
                    constraintTrackingWorker.e.h(failure);
                    return;
                }
                // The WorkSpec is looked up by this worker's id; without one the constraints
                // cannot be checked, so the work fails.
                WorkSpec workSpec = z15.c(constraintTrackingWorker.getApplicationContext()).c.workSpecDao().getWorkSpec(constraintTrackingWorker.getId().toString());
                if (workSpec == null) {
                    FailureResult failure = new FailureResult();
                    constraintTrackingWorker.e.h(failure);
                    return;
                }
                Trackers trackers = new Trackers(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                // The trackers are given only this one spec, so the check below covers this work
                // alone.
                trackers.replaceWorkSpecs((Collection) Collections.singletonList(workSpec));
                if (trackers.areAllConstraintsMet(constraintTrackingWorker.getId().toString())) {
                    Logger2.get().info(ConstraintTrackingWorker.g, ErrorLogger.format("Constraints met for delegate ", className));
                    try {
                        // The delegate's future is watched on the background executor by a
                        // SurfaceReinitializer of kind 14, which receives this worker and that
                        // future.
                        final ListenableFuture startWork = constraintTrackingWorker.f.startWork();
                        startWork.addListener(new SurfaceReinitializer(14, constraintTrackingWorker, startWork), constraintTrackingWorker.getBackgroundExecutor());
                        return;
                    } catch (Throwable e) {
                        Logger2 logger2 = Logger2.get();
                        String tag = ConstraintTrackingWorker.g;
                        logger2.error(tag, LogUtils2.buildMessage("Delegated worker ", className, " threw exception in startWork."), e);
                        // Under the lock c, a set d turns a delegate's startWork exception into a
                        // retry; otherwise the work fails.
                        synchronized (constraintTrackingWorker.c) {
                            if (constraintTrackingWorker.d) {
                                Logger2.get().info(tag, "Constraints were unmet, Retrying.");
                                RetryResult retry = new RetryResult();
                                constraintTrackingWorker.e.h(retry);
                            } else {
                                FailureResult failure = new FailureResult();
                                constraintTrackingWorker.e.h(failure);
                            }
                        }
                        return;
                    }
                } else {
                    // Unmet constraints lead to a retry request, not a failure.
                    Logger2.get().info(ConstraintTrackingWorker.g, LogUtils2.buildMessage("Constraints not met for delegate ", className, ". Requesting retry."));
                    RetryResult retry = new RetryResult();
                    constraintTrackingWorker.e.h(retry);
                    return;
                }
            case 17:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                // The job is cancelled with a null cause only if the future's state is a
                // CancellationMarker; in any other state nothing happens.
                if (coroutineWorker.getFuture$work_runtime_ktx_release().b instanceof CancellationMarker) {
                    ((JobHandle) coroutineWorker.getJob$work_runtime_ktx_release()).cancel(null);
                    return;
                }
                return;
            case 19:
                ((BottomSheetHolder) this.target).bottomSheet.halfClose();
                return;
            case 20:
                ((ReadyListenerHolder) this.target).listener.onReady();
                return;
            case 21:
                ((ReleaseHolder) this.target).holder.release();
                return;
            case 22:
                DialogFragment dialogFragment = (DialogFragment) this.target;
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                return;
            case 23:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                // Invalidating after switching to animating makes the drawable redraw in the new
                // state.
                animatedDrawable.setAnimating(true);
                animatedDrawable.invalidateSelf();
                return;
            case 24:
                DrawerState drawerState = (DrawerState) this.target;
                DrawerLayout drawerLayout = drawerState.drawerLayout;
                // Gravity 3 is LEFT and 5 is RIGHT. A left drawer 300 px wide with a peek distance
                // of 20 gets targetLeft = -300 + 20 = -280, so 20 px show; a right drawer in a
                // 1080 px layout gets 1080 - 20 = 1060.
                int peekDistance = drawerState.dragHelper.o;
                int gravity = drawerState.gravity;
                boolean fromLeft = gravity == 3;
                View drawerView;
                int targetLeft;
                if (fromLeft) {
                    drawerView = drawerLayout.d(3);
                    targetLeft = (drawerView != null ? -drawerView.getWidth() : 0) + peekDistance;
                } else {
                    drawerView = drawerLayout.d(5);
                    targetLeft = drawerLayout.getWidth() - peekDistance;
                }
                // The drawer peeks only if it exists, is more hidden than the target on its side,
                // and drawerLayout.f returns 0 for it. It then slides to the target, is marked
                // peeking, and the opposite drawer is passed to b.
                if (drawerView != null && ((fromLeft && drawerView.getLeft() < targetLeft) || (!fromLeft && drawerView.getLeft() > targetLeft))
                        && drawerLayout.f(drawerView) == 0) {
                    DrawerLayoutParams layoutParams = (DrawerLayoutParams) drawerView.getLayoutParams();
                    drawerState.dragHelper.u(drawerView, targetLeft, drawerView.getTop());
                    layoutParams.peeking = true;
                    drawerLayout.invalidate();
                    View otherDrawer = drawerLayout.d(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.b(otherDrawer);
                    }
                    // Setting r after the cancel events are dispatched makes later runs skip this
                    // block while r stays true.
                    if (!drawerLayout.r) {
                        // Cancel any touch in progress on the children.
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        drawerLayout.r = true;
                    }
                }
                return;
            case 25:
                TouchTarget touchTarget2 = (TouchTarget) this.target;
                // The pending reference is cleared before the drawable state is refreshed, so the
                // target no longer holds this job.
                touchTarget2.pendingRunnable = null;
                touchTarget2.drawableStateChanged();
                return;
            case 26:
                AnimatorHolder animatorHolder = (AnimatorHolder) this.target;
                ValueAnimator valueAnimator = animatorHolder.animator;
                // State 1 cancels the running animator first, state 2 fades without cancelling,
                // and any other state returns. Both paths then set state 3 and animate from the
                // current value down to 0 over 500 ms.
                int state = animatorHolder.animationState;
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                animatorHolder.animationState = 3;
                valueAnimator.setFloatValues((Float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 27:
                ((androidx.fragment.app.f) this.target).d();
                return;
            case 28:
                FragmentManager fragmentManager = (FragmentManager) this.target;
                // Passing true to execPendingActions runs the queued fragment transactions from
                // this task.
                fragmentManager.execPendingActions(true);
                return;
        }
    }

    // The default case of CameraReleaseTask.run
    void share(int kind) {
        // The closing transport is read before both fields are nulled, so the subchannel no longer
        // refers to it by the time shutdownNow runs.
        switch (kind) {
            default:
                ShareRunnable shareRunnable = (ShareRunnable) this.target;
                SubchannelImpl subchannelImpl = (SubchannelImpl) shareRunnable.subchannel;
                ManagedTransport managedTransport = subchannelImpl.closingTransport;
                subchannelImpl.transport = null;
                subchannelImpl.closingTransport = null;
                managedTransport.shutdownNow(a94.n.h("InternalSubchannel closed transport due to address change"));
                return;
        }
    }
}
