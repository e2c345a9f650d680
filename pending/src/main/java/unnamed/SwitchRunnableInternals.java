/*
 * Runs one of many small deferred actions, chosen by kind, on a single target object: run() passes
 * kind to cases(), whose switch casts target and acts, and kinds with no case there, such as 1 and
 * 16, fall to sampler(). Actions cover channel, call and transport cleanup, keepalive tuning,
 * stream draining, work notifications, popup, toolbar and menu handling, view removal,
 * frame-by-frame encoding reported through a Handler, and polling of a player's position. Kind 19
 * keeps draining a logger's queue in drainTasks(), and kind 26 reposts this same runnable after a
 * delay, so those two can outlive one call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.ui.SplashActivity;
import com.belrivio.me.ui.dialog.LoadingDialogFragment;
import com.belrivio.me.util.BitmapUtils;
import com.belrivio.me.util.LogUtils;
import j$.util.concurrent.ConcurrentHashMap;
import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Cases of SwitchRunnable that served only library internals; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
final class SwitchRunnableInternals implements Runnable {
    // The fields, constructor and run() of SwitchRunnable, which these cases read; cases 19 and
    // 26 hand this task on again.
    final int kind;
    /**
     * Object every case casts; its class must fit kind, since the casts in cases() happen without
     * any check.
     */
    final Object target;

    /**
     * Nothing here checks that target fits kind; a mismatch only shows when run() casts it.
     */
    SwitchRunnableInternals(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        cases(kind);
    }

    // Cases of public final void run()
    void cases(int kind) {
        // Kinds without a case, such as 1 and 16, reach the default, which treats target as a
        // PeriodicSampler.
        switch (kind) {
            case 0:
                ListFragment listFragment = (ListFragment) this.target;
                ViewGroup viewGroup = listFragment.mList;
                viewGroup.focusableViewAvailable(viewGroup);
                break;
            // Kind 2 unwraps the channel from the proxy's target before running its scheduled
            // work.
            case 2:
                ((ChannelCore) ((ProxyTarget) this.target).target).runScheduledWork();
                break;
            case 3:
                // Kind 3 calls checkInContext on the channel's sync context before each step: a
                // pending handle is cancelled and cleared together with its task, and the retry
                // policy is reset only when retry is enabled.
                ChannelCore channel = ((ChannelTask) this.target).channel;
                Logger logger = ChannelCore.logger;
                SyncContext syncContext = channel.syncContext;
                syncContext.checkInContext();
                syncContext.checkInContext();
                ScheduledHandle handle = channel.pendingHandle;
                if (handle != null) {
                    handle.cancel();
                    channel.pendingHandle = null;
                    channel.pendingTask = null;
                }
                syncContext.checkInContext();
                if (channel.retryEnabled) {
                    channel.retryPolicy.reset();
                    break;
                }
                break;
            case 4:
                // Kind 4 removes the call from the channel's pending set; when that empties the
                // set, the delayed transport is marked not in use, the set becomes null, and if
                // shutdown is set all subchannels shut down with the shutdown status. A null set,
                // as left by an earlier emptying, ends the case at once.
                PendingCall pendingCall = (PendingCall) this.target;
                CallRegistry registry = pendingCall.registry;
                CallRegistry registry2 = pendingCall.registry;
                Collection collection = registry.channel.pendingCalls;
                if (collection != null) {
                    collection.remove(pendingCall);
                    if (registry2.channel.pendingCalls.isEmpty()) {
                        ChannelCore channel2 = registry2.channel;
                        channel2.inUseTracker.updateInUse(channel2.delayedTransport, false);
                        registry2.channel.pendingCalls = null;
                        if (channel2.shutdown.get()) {
                            registry2.channel.subchannels.shutdownAll(ChannelCore.SHUTDOWN_STATUS);
                        }
                    }
                    break;
                } else {
                    return;
                }
            case 5:
                // The shutdown runs on the transport's own executor with
                // ChannelCore.SHUTDOWN_NOW_STATUS and 0, not on this thread.
                ManagedTransport transport = ((ShutdownTask) this.target).transport;
                RpcStatus status = ChannelCore.SHUTDOWN_NOW_STATUS;
                transport.executor.execute(new TransportShutdown(transport, status, 0));
                break;
            case 6:
                ((ViewGroup) this.target).setNestedScrollingEnabled(true);
                break;
            case 7:
                // Kind 7 doubles the keepalive time only if the tuner still holds the value this
                // task saw; for example 10 becomes 20, but if another thread already replaced 10,
                // compareAndSet fails and nothing is logged.
                KeepAliveTask keepAliveTask = (KeepAliveTask) this.target;
                long current = keepAliveTask.currentNanos;
                long increased = Math.max(2 * current, current);
                if (((KeepAliveTuner) keepAliveTask.tuner).keepAliveNanos.compareAndSet(current, increased)) {
                    KeepAliveTuner.logger.log(Level.WARNING, "Increased {0} to {1}", new Object[]{"keepalive time nanos", Long.valueOf(increased)});
                    break;
                }
                break;
            case 8:
                // Kind 8 hands the drain task to the scheduler's executor first, then under the
                // lock lifts limit to Integer.MAX_VALUE and refreshes state; the lock covers only
                // the state change, not the handoff.
                StreamScheduler scheduler = (StreamScheduler) this.target;
                scheduler.executor.execute(scheduler.drainTask);
                synchronized (((StreamScheduler) this.target).lock) {
                    StreamScheduler scheduler2 = (StreamScheduler) this.target;
                    scheduler2.limit = Integer.MAX_VALUE;
                    scheduler2.refreshState();
                }
                break;
            // Kinds 9 to 11 each make one call on the target: run its delegate, perform the
            // action, or register the manager as a listener of its lifecycle.
            case 9:
                ((DeferredAction) this.target).delegate.execute();
                break;
            case 10:
                ((ScheduledAction) this.target).perform();
                break;
            case 11:
                ImageRequestManager requestManager = (ImageRequestManager) this.target;
                requestManager.lifecycle.addListener(requestManager);
                break;
            case 12:
                // Kinds 12 and 14 notify the item's listener only while the item is not cancelled.
                WorkItem workItem = (WorkItem) this.target;
                if (!workItem.cancelled) {
                    workItem.listener.onReady();
                    break;
                }
                break;
            case 13:
                // Kind 13 submits the callback's request to the item held by its owner.
                WorkCallback workCallback = (WorkCallback) this.target;
                WorkItem workItem2 = workCallback.owner.item;
                WorkRequest request = workCallback.request;
                WorkPolicy policy = WorkItem.DEFAULT_POLICY;
                workItem2.submit(request);
                break;
            case 14:
                WorkItem workItem3 = ((WorkNotifier) this.target).item;
                if (!workItem3.cancelled) {
                    workItem3.listener.onReady();
                    break;
                }
                break;
            case 15:
                // Kind 15 shows the popup only while the anchor is shown, placing it with gravity
                // 0 at the anchor's width and height as x and y; focus moves to the content only
                // when focusOnShow is set.
                AnchoredPopup popup = (AnchoredPopup) this.target;
                if (popup.anchorView.isShown()) {
                    PopupWindow popupWindow = popup.popupWindow;
                    View anchor = popup.anchorView;
                    popupWindow.showAtLocation(anchor, 0, anchor.getWidth(), popup.anchorView.getHeight());
                    if (popup.focusOnShow) {
                        popup.contentView.requestFocus();
                    }
                    break;
                } else {
                    int style = AnchoredPopup.popupStyle;
                    break;
                }
            case 17:
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                break;
            case 18:
                ((HostFragment) ((ValueHolder) this.target).value).host.getSupportDelegate().fragmentClickable = true;
                break;
            case 19:
                // Kind 19 loops in drainTasks until the logger has no task left.
                drainTasks();
                break;
            case 20:
                ((Toolbar) this.target).showOverflowMenu();
                break;
            case 21:
                // Kind 21 rebuilds panel 0: item-change dispatch is paused while the menu is
                // cleared and refilled through the window callback, and the menu is cleared again
                // if creating or preparing the panel returns false; the finally block resumes
                // dispatch even when a callback throws.
                ToolbarMenuHost menuHost = (ToolbarMenuHost) this.target;
                Window.Callback callback = menuHost.windowCallback;
                Menu menu = menuHost.getMenu();
                DispatchingMenu dispatchingMenu = menu instanceof DispatchingMenu ? (DispatchingMenu) menu : null;
                if (dispatchingMenu != null) {
                    dispatchingMenu.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (dispatchingMenu != null) {
                        dispatchingMenu.startDispatchingItemsChanged();
                    }
                }
                break;
            case 22:
                // Kind 22 stops the container's animation, removes the child from it and then
                // removes the container from its parent, both in layout; any exception inside the
                // try, including a failed cast, is ignored.
                ViewRemovalTask removalTask = (ViewRemovalTask) this.target;
                try {
                    AnimatedLayout container = (AnimatedLayout) removalTask.container;
                    container.clearAnimation();
                    container.removeViewInLayout((View) removalTask.child);
                    ((ViewGroup) removalTask.parent).removeViewInLayout(container);
                } catch (Exception e) {
                }
                break;
            case 23:
                // Kind 23 encodes every index from frameIndex up to frameCount, sending handler
                // message 0 after each, then finishes the writer, closes the output and sends
                // message 1.
                FrameEncoder frameEncoder = (FrameEncoder) this.target;
                Handler handler = frameEncoder.handler;
                while (frameEncoder.frameIndex < frameEncoder.frameCount) {
                    Context context = frameEncoder.context;
                    try {
                        // A recycled bitmap skips drawing and encoding for this index, but the
                        // index still advances and message 0 is still sent.
                        if (frameEncoder.baseBitmap.isRecycled() || frameEncoder.overlayBitmap.isRecycled() || frameEncoder.frameBitmap.isRecycled() || frameEncoder.watermarkBitmap.isRecycled()) {
                            LogUtils.e("encode() One of the bitmaps has been recycled.");
                        } else {
                            frameEncoder.canvas.drawBitmap(frameEncoder.baseBitmap, 0.0f, 0.0f, null);
                            // Overlay alpha grows with the index: index 50 gives 50 * 255 / 100 =
                            // 127.5, cast to 127, and index 100 gives 255.
                            frameEncoder.paint.setAlpha((int) ((frameEncoder.frameIndex * 255.0f) / 100.0f));
                            frameEncoder.canvas.drawBitmap(frameEncoder.overlayBitmap, 0.0f, 0.0f, frameEncoder.paint);
                            BitmapUtils.drawWaterMarket(context, frameEncoder.frameBitmap, frameEncoder.watermarkBitmap);
                            // Stamps the index followed by a string resource onto the frame before
                            // it is converted and added.
                            BitmapUtils.drawText(frameEncoder.frameBitmap, frameEncoder.frameIndex + " " + context.getResources().getString(2131887124));
                            frameEncoder.encoder.addFrame(FrameConverter.convert(frameEncoder.frameBitmap));
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                    frameEncoder.frameIndex++;
                }
                try {
                    EncoderSession session = (EncoderSession) frameEncoder.encoder.session;
                    // Only a started session's writer is finished; otherwise the empty run is
                    // reported through EncodeErrors, and the output is closed either way with a
                    // close failure ignored.
                    if (session.started) {
                        ((FrameWriter) session.writer).finish();
                    } else {
                        EncodeErrors.report("No frames output.");
                    }
                    FrameOutput output = (FrameOutput) session.output;
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                // Message 1 is sent after the loop even when finishing or closing threw.
                handler.sendEmptyMessage(1);
                return;
            case 24:
                ((PositionedView) this.target).selectPosition(0);
                break;
            case 25:
                ViewPager viewPager = (ViewPager) this.target;
                // Kind 25 sets scroll state 0 before calling populate on the pager.
                viewPager.setScrollState(0);
                viewPager.populate();
                break;
            case 26:
                // Polls the playback position to detect stalls and report progress.
                com.bytedance.sdk.openadsdk.core.NXR.ZU.lk player = (com.bytedance.sdk.openadsdk.core.NXR.ZU.lk) this.target;
                // With no callback nothing runs, including the repost below, so polling stops.
                if (PlayerStateAccess.getCallback(player) != null) {
                    long position = player.kqm();
                    // Stall tracking needs a positive position, lc() true and a last position
                    // other than Long.MIN_VALUE, which marks that none was stored yet.
                    if (position > 0L && player.lc() && PlayerStateAccess.getLastPosition(player) != Long.MIN_VALUE) {
                        try {
                            if (PlayerStateAccess.getLastPosition(player) == position) {
                                // While the position is unchanged the stall time grows by one
                                // check interval per poll; once it reaches 400 with buffering
                                // unflagged, 701 is reported with 800 and the flag set. Example:
                                // with a 100 interval, polls see 0, 100, 200 and 300, and the
                                // fifth sees 400.
                                if (!PlayerStateAccess.isBuffering(player) && PlayerStateAccess.getStallDuration(player) >= 400L) {
                                    PlayerStateAccess.notifyInfo(player, 701, 800);
                                    PlayerStateAccess.setBuffering(player, true);
                                }
                                PlayerStateAccess.setStallDuration(player, PlayerStateAccess.getStallDuration(player) + PlayerStateAccess.getCheckInterval(player));
                            } else {
                                // When the position moves after a flagged stall, the stall time is
                                // added to the buffering total and 702 is reported with 800; stall
                                // time and flag then reset either way.
                                if (PlayerStateAccess.isBuffering(player)) {
                                    PlayerStateAccess.setBufferingTime(player, PlayerStateAccess.getBufferingTime(player) + PlayerStateAccess.getStallDuration(player));
                                    PlayerStateAccess.notifyInfo(player, 702, 800);
                                    PlayerStateAccess.getBufferingTime(player);
                                    PlayerStateAccess.recordBufferingEnd(player);
                                }
                                PlayerStateAccess.setStallDuration(player, 0L);
                                PlayerStateAccess.setBuffering(player, false);
                            }
                        } catch (Throwable e) {
                            e.getMessage();
                        }
                    }
                    // Progress is reported only for a positive VVE() and a changed position, and
                    // the position is stored for the next poll's comparison.
                    if (player.VVE() > 0L) {
                        if (PlayerStateAccess.getLastPosition(player) != position) {
                            PlayerStateAccess.notifyProgress(player, position, player.VVE());
                        }
                        PlayerStateAccess.setLastPosition(player, position);
                    }
                    // Until LD() returns true the task reposts itself after the check interval
                    // when a handler exists; once it is true, progress is reported with VVE() for
                    // both values and no repost happens.
                    if (!player.LD()) {
                        if (PlayerStateAccess.getHandler(player) != null) {
                            PlayerStateAccess.getHandler(player).postDelayed(this, PlayerStateAccess.getCheckInterval(player));
                        }
                    } else {
                        PlayerStateAccess.notifyProgress(player, player.VVE(), player.VVE());
                    }
                }
                break;
            default:
                sampler(kind);
                break;
        }
    }

    /**
     * Takes tasks one at a time from the logger while holding its lock and runs each outside the
     * lock, logging start and finish with elapsed time when FINE is enabled; returns when nextTask
     * yields null.
     */
    private final void drainTasks() {
        QueuedTask task;
        while (true) {
            RequestLogger requestLogger = (RequestLogger) this.target;
            synchronized (requestLogger) {
                task = requestLogger.nextTask();
            }
            if (task == null) {
                return;
            }
            RequestInfo requestInfo = task.info;
            RequestLogger requestLogger2 = (RequestLogger) this.target;
            boolean loggable = RequestLogger.logger.isLoggable(Level.FINE);
            // -1 means no start time was taken; it is only read when loggable is true, in which
            // case it was set.
            long startNanos = -1;
            if (loggable) {
                startNanos = System.nanoTime();
                CloseableUtil.logLine(task, requestInfo, "starting");
            }
            try {
                requestLogger2.runTask(task);
            } catch (Throwable t) {
                // Hand the loop to a fresh thread before the failure propagates.
                try {
                    ((ThreadPoolExecutor) requestLogger2.backend.executor).execute(this);
                    throw t;
                } finally {
                    if (loggable) {
                        // The failure line is logged whether or not the resubmission itself
                        // throws, and the original throwable then propagates.
                        CloseableUtil.logLine(task, requestInfo, StringUtil.concat(CloseableUtil.formatDuration(System.nanoTime() - startNanos), "failed a run in "));
                    }
                }
            }
            if (loggable) {
                CloseableUtil.logLine(task, requestInfo, StringUtil.concat(CloseableUtil.formatDuration(System.nanoTime() - startNanos), "finished run in "));
            }
        }
    }

    // The default case of SwitchRunnable.run
    void sampler(int kind) {
        // Samples with the current elapsed realtime and resets the scheduled flag in finally, so
        // the flag is cleared even when sample throws.
        switch (kind) {
            default:
                PeriodicSampler sampler = (PeriodicSampler) this.target;
                AtomicBoolean scheduledFlag = sampler.scheduled;
                try {
                    sampler.sample(SystemClock.elapsedRealtime());
                    break;
                } finally {
                    scheduledFlag.set(false);
                }
        }
    }
}
