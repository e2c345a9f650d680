/*
 * Packs many unrelated deferred actions into one Runnable. Each instance holds an integer type and
 * two object slots, target and payload, and run() switches on type, casting the slots to whatever
 * that branch expects. Branches cover view drawing and tab scrolling, executor thread setup,
 * continuation resumption, subchannel address and reconnect handling, name-resolution results and
 * errors, outlier ejection, hedged-call scheduling, worker-result collection and several small
 * callbacks. Some branches chain: type 17 posts a type 16 runnable that wraps itself, and type 16
 * schedules a fresh type 17. Any type outside 0 to 28 falls to the default timer-handler branch.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ScrollingTabContainerView;

import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.belrivio.me.ui.dialog.ShareVisibilityTask;
import com.belrivio.me.util.ShareUtils;

import java.lang.ref.WeakReference;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shared runnable; {@code type} selects which action runs on {@code target} and {@code payload}.
 */
public final class ShareRunnableInternals implements Runnable {
    /**
     * Fixed at construction and selects the run() branch; a value outside 0 to 28 reaches the
     * default branch.
     */
    public final int type;
    /**
     * Primary object the branch acts on; its expected class depends on type, and a mismatch
     * surfaces as a ClassCastException inside run().
     */
    public final Object target;
    /**
     * Not final because the type 6 branch replaces it with each next queued task while draining.
     */
    public Object payload;

    /**
     * Builds the worker-result runnable: type 28 routes run() to handleWorkerResult, with the job
     * as target and its result future as payload.
     */
    public ShareRunnableInternals(WorkerJob job, ResultFuture future, String name) {
        super();
        this.type = 28;
        this.target = job;
        this.payload = future;
    }

    /**
     * Reads the future's result into the job, logging instead of throwing when the result is null,
     * cancelled, interrupted or failed; the finally block calls job.finish() on every path,
     * including the early returns in the catch blocks.
     */
    private final void handleWorkerResult() {
        WorkerJob job = (WorkerJob) this.target;
        try {
            // Lets the ExecutionException catch below compile.
            if (false) {
                throw (ExecutionException) null;
            }
            // get() blocks until the future completes, so this call waits on the current thread if
            // the future is still running.
            WorkResult result = (WorkResult) ((ResultFuture) this.payload).get();
            // A null result is treated as a failure and job.result is left unchanged.
            if (result == null) {
                Logger2 logger = Logger2.get();
                String tag = WorkerJob.TAG;
                String workerClassName = job.spec.workerClassName;
                logger.reportFailure();
            } else {
                Logger2.get().debug(WorkerJob.TAG,
                        String.format("%s returned a %s result.", job.spec.workerClassName, result));
                // Only a non-null result is stored on the job.
                job.result = result;
            }
        } catch (CancellationException e) {
            // Cancellation is logged at info level rather than as an error.
            Logger2 logger = Logger2.get();
            String tag = WorkerJob.TAG;
            logger.info(e);
            return;
        } catch (InterruptedException | ExecutionException e) {
            // Interruption and execution failures are logged as errors; the return still passes
            // through the finally block.
            Logger2 logger = Logger2.get();
            String tag = WorkerJob.TAG;
            logger.error(e);
            return;
        } finally {
            // Runs on success and after each caught failure, so the job reaches its finish step
            // either way.
            job.finish();
        }
    }

    @Override
    public final void run() {
        // The type is read once; the locals below are shared scratch: count is a loop counter in
        // types 4 and 6 and a cancel flag in type 16, canceller carries a new hedging canceller
        // out of the type 16 lock, and accepted starts true and serves as a constant true in
        // ternaries or as the balancer's verdict in type 9.
        int type = this.type;
        FutureCanceller canceller = null;
        int count = 0;
        boolean accepted = true;
        switch (type) {
            case 0:
                {
                    // Type 0 runs after the first frame is drawn; the main-thread assertion comes
                    // before any state changes.
                    DrawTracker tracker = DrawTracker.getInstance();
                    MainThread.assertOnMainThread();
                    // Marks the first draw globally, flags the listener finished, detaches it from
                    // the view tree observer and drops its queued actions.
                    tracker.firstDrawReported.set(true);
                    ((DrawListener) this.target).state.finished = true;
                    View view = ((DrawListener) this.target).view;
                    DrawListener listener = (DrawListener) this.payload;
                    view.getViewTreeObserver().removeOnDrawListener(listener);
                    ((DrawListener) this.target).state.pendingActions.clear();
                    return;
                }
            case 1:
                // Type 1 configures the thread before running the payload: with
                // preventNetworkOperations set, any network access on this thread kills the
                // process through StrictMode penaltyDeath.
                if (((ExecutorThreadFactory) this.target).preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath()
                            .build());
                }
                // Throwables from the payload are caught here so they do not propagate out of
                // run().
                try {
                    ((Runnable) this.payload).run();
                } catch (Throwable e) {
                    Log.isLoggable("GlideExecutor", 6);
                }
                return;
            // Type 2 resumes the payload holder from the target.
            case 2:
                ((ValueHolder1) this.payload).resumeFrom((DispatchTarget) this.target);
                return;
            // Type 3 hands the bitmap payload to the surface view's renderer.
            case 3:
                ((EffectSurfaceView) this.target).renderer.setBitmap((Bitmap) this.payload);
                return;
            case 4:
                {
                    // Type 4 applies a new address list to a subchannel; the address the cursor
                    // points at is read before the list is replaced, so it can be found again in
                    // the new list.
                    AddressCursor cursor = ((Subchannel) this.target).addressCursor;
                    SocketAddress address = (SocketAddress) ((AddressGroup) ((List) cursor.groups)
                            .get(cursor.groupIndex)).addresses.get(cursor.addressIndex);
                    AddressCursor newCursor = ((Subchannel) this.target).addressCursor;
                    // Swapping groups and resetting moves the cursor to the start of the new list,
                    // while the earlier address is still held in address.
                    newCursor.groups = (List) this.payload;
                    newCursor.reset();
                    ((Subchannel) this.target).addressGroups = (List) this.payload;
                    ConnectivityState state = ((Subchannel) this.target).stateInfo.state;
                    ConnectivityState ready = ConnectivityState.READY;
                    TransportHandle transportToShutdown;
                    selectTransport: {
                        addressFound: {
                            // Only READY or CONNECTING subchannels have a transport tied to an
                            // address; in other states both labeled blocks fall through to
                            // transportToShutdown = null.
                            if (state == ready || ((Subchannel) this.target).stateInfo.state == ConnectivityState.CONNECTING) {
                                AddressCursor current = ((Subchannel) this.target).addressCursor;
                                // Linear search over the new groups; on a hit the cursor moves to
                                // that group and index and the existing transport stays untouched.
                                // Example: the old address found at index 1 of group 2 sets
                                // groupIndex 2, addressIndex 1.
                                for (; count < ((List) current.groups).size(); count++) {
                                    int indexOf = ((AddressGroup) ((List) current.groups).get(count)).addresses.indexOf(address);
                                    if (indexOf != -1) {
                                        current.groupIndex = count;
                                        current.addressIndex = indexOf;
                                        break addressFound;
                                    }
                                }
                                // Reached only when the old address is absent from the new list.
                                ConnectivityState currentState = ((Subchannel) this.target).stateInfo.state;
                                Subchannel owner = (Subchannel) this.target;
                                // A READY subchannel detaches its active transport, rewinds the
                                // cursor and goes IDLE; the detached transport is shut down later,
                                // below, not here.
                                if (currentState == ready) {
                                    transportToShutdown = owner.activeTransport;
                                    ((Subchannel) this.target).activeTransport = null;
                                    ((Subchannel) this.target).addressCursor.reset();
                                    ((Subchannel) this.target).moveToState(ConnectivityState.IDLE);
                                    break selectTransport;
                                }
                                // A CONNECTING subchannel drops its in-progress attempt at once
                                // and starts over from the first address of the new list.
                                owner.pendingTransport.shutdown(Status.CLOSED.withDescription("InternalSubchannel closed pending transport due to address change"));
                                Subchannel pending = (Subchannel) this.target;
                                pending.pendingTransport = null;
                                pending.addressCursor.reset();
                                ((Subchannel) this.target).startNewTransport();
                            }
                        }
                        // Reached when the address was found, the subchannel was CONNECTING, or it
                        // was in another state: nothing awaits delayed shutdown.
                        transportToShutdown = null;
                    }
                    // The old READY transport is kept alive for five seconds before shutdown; only
                    // one such transport is held, so an earlier one is shut down right away and
                    // its timer cancelled before the new one is recorded.
                    if (transportToShutdown != null) {
                        Subchannel owner = (Subchannel) this.target;
                        if (owner.shutdownTask != null) {
                            owner.pendingShutdownTransport.shutdown(Status.CLOSED.withDescription("InternalSubchannel closed transport early due to address change"));
                            ((Subchannel) this.target).shutdownTask.cancel();
                            owner = (Subchannel) this.target;
                            owner.shutdownTask = null;
                            owner.pendingShutdownTransport = null;
                        }
                        owner.pendingShutdownTransport = transportToShutdown;
                        // The returned handle is kept in shutdownTask so a later address change
                        // can cancel it through the branch above.
                        owner.shutdownTask = owner.syncContext.schedule(new ScheduledAction(this, 29), 5L, TimeUnit.SECONDS, owner.scheduledExecutor);
                    }
                    return;
                }
            case 5:
                // Type 5 handles a transport that has shut down; a subchannel already in SHUTDOWN
                // ignores it.
                if (((SubchannelListener) this.target).subchannel.stateInfo.state != ConnectivityState.SHUTDOWN) {
                    TransportHandle active = ((SubchannelListener) this.target).subchannel.activeTransport;
                    SubchannelListener listener = (SubchannelListener) this.target;
                    TransportHandle transport = listener.transport;
                    Subchannel subchannel = listener.subchannel;
                    // If the lost transport was the active one, the subchannel returns to IDLE
                    // with the cursor at the first address.
                    if (active == transport) {
                        subchannel.activeTransport = null;
                        ((SubchannelListener) this.target).subchannel.addressCursor.reset();
                        ((SubchannelListener) this.target).subchannel.moveToState(ConnectivityState.IDLE);
                    } else if (subchannel.pendingTransport == transport) {
                        // A pending transport exists only while connecting, so any other state
                        // fails this check with IllegalStateException.
                        Preconditions.checkState(subchannel.stateInfo.state == ConnectivityState.CONNECTING,
                                "Expected state is CONNECTING, actual state is %s", ((SubchannelListener) this.target).subchannel.stateInfo.state);
                        AddressCursor cursor = ((SubchannelListener) this.target).subchannel.addressCursor;
                        AddressGroup group = (AddressGroup) ((List) cursor.groups).get(cursor.groupIndex);
                        // Advances to the next address, rolling over to the next group when the
                        // current one is exhausted. Example with group sizes [2, 1]: cursor (0,1)
                        // becomes (1,0); a further failure from (1,0) becomes (2,0).
                        if (++cursor.addressIndex >= group.addresses.size()) {
                            cursor.groupIndex++;
                            cursor.addressIndex = 0;
                        }
                        AddressCursor updated = ((SubchannelListener) this.target).subchannel.addressCursor;
                        int groupIndex = updated.groupIndex;
                        int size = ((List) updated.groups).size();
                        Subchannel owner = ((SubchannelListener) this.target).subchannel;
                        // Continuing the example, groupIndex 1 < 2 starts the next attempt, while
                        // groupIndex 2 means every address has failed.
                        if (groupIndex < size) {
                            owner.startNewTransport();
                        } else {
                            // All addresses failed: clear the pending transport, rewind the cursor
                            // and enter TRANSIENT_FAILURE with the payload status.
                            owner.pendingTransport = null;
                            owner.addressCursor.reset();
                            Subchannel failing = ((SubchannelListener) this.target).subchannel;
                            Status status = (Status) this.payload;
                            failing.syncContext.checkInContext();
                            // An OK payload status fails with IllegalArgumentException, since a
                            // failure state needs an error status.
                            Preconditions.checkArgument(!status.isOk(), "The error status must not be OK");
                            failing.moveToStateInfo(new StateInfo(ConnectivityState.TRANSIENT_FAILURE, status));
                            BackoffPolicy policy = failing.reconnectPolicy;
                            // The backoff policy is created on the first failure and then reused,
                            // so successive failures keep advancing its delays.
                            if (policy == null) {
                                policy = BackoffPolicies.create();
                                failing.reconnectPolicy = policy;
                            }
                            long backoff = policy.nextBackoffNanos();
                            Stopwatch stopwatch = failing.connectingTimer;
                            TimeUnit unit = TimeUnit.NANOSECONDS;
                            // Time already spent connecting counts against the backoff. Example: a
                            // 1000000000 ns backoff after 300000000 ns of connecting leaves a
                            // 700000000 ns delay; connecting longer than the backoff yields a
                            // negative value.
                            long delay = backoff - stopwatch.elapsed(unit);
                            failing.channelLogger.logFormatted(2, "TRANSIENT_FAILURE ({0}). Will reconnect after {1} ns", Subchannel.describe(status), delay);
                            // accepted is still true here, so the check passes only when no
                            // reconnect task is outstanding.
                            Preconditions.checkState(failing.reconnectTask != null ? false : accepted, "previous reconnectTask is not done");
                            // Storing the task makes the check above reject scheduling a second
                            // one.
                            failing.reconnectTask = failing.syncContext.schedule(new SubchannelTask(failing, 0), delay, unit, failing.scheduledExecutor);
                        }
                    }
                }
                return;
            case 6:
                {
                    // Type 6 drains a task queue inline, starting with the payload task and
                    // pulling further ones with nextTask().
                    TaskQueue queue = (TaskQueue) this.target;
                    QueueDispatcher dispatcher = queue.dispatcher;
                    do {
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable e) {
                            // A failing task goes to the exception handler and the loop moves on
                            // to the next task.
                            CoroutineExceptions.handle(EmptyContext.INSTANCE, e);
                        }
                        Runnable runnable = queue.nextTask();
                        // An empty queue ends the drain without redispatching.
                        if (runnable == null) {
                            return;
                        }
                        // payload now holds the task to run next, which is why the field is not
                        // final.
                        this.payload = runnable;
                    } while (++count < 16 || !dispatcher.isDispatchNeeded());
                    // Yields by dispatching this same runnable again, with payload already
                    // pointing at the next task.
                    dispatcher.dispatch(queue, this);
                    return;
                }
            case 7:
                {
                    // Type 7 forwards a future's outcome to a continuation.
                    ValueHolder1 continuation = (ValueHolder1) this.payload;
                    try {
                        continuation.resumeWith(((ListenableFuture) this.target).get());
                    } catch (Throwable e) {
                        // Wrappers such as ExecutionException are unwrapped to their cause; a
                        // Throwable without a cause is passed on itself.
                        Throwable cause = e.getCause();
                        if (cause == null) {
                            cause = e;
                        }
                        // Cancellation cancels the continuation instead of resuming it with a
                        // failure.
                        if (e instanceof CancellationException) {
                            continuation.cancel(cause);
                        } else {
                            continuation.resumeWith(new FailureResult(cause));
                        }
                    }
                    return;
                }
            case 8:
                {
                    // Type 8 reports a name-resolution failure to the channel.
                    NameResolverListener listener = (NameResolverListener) this.target;
                    Status status = (Status) this.payload;
                    Logger logger = ManagedChannelImpl.logger;
                    Level level = Level.WARNING;
                    ManagedChannelImpl channel = listener.channel;
                    logger.log(level, "[{0}] Failed to resolve name. status={1}", new Object[]{channel.logId, status});
                    ConfigSelector selector = channel.configSelector;
                    // Only the initial selector is replaced here; a selector set by an earlier
                    // successful resolution is kept.
                    if (selector.selectorRef.get() == ManagedChannelImpl.INITIAL_SELECTOR) {
                        selector.update(null);
                    }
                    // resolutionState gates this log, so repeated failures log once until a
                    // success changes the state.
                    if (channel.resolutionState != 3) {
                        channel.channelLogger.logFormatted(3, "Failed to resolve name: {0}", status);
                        channel.resolutionState = 3;
                    }
                    LbHelper helper = listener.helper;
                    // Only the current load-balancer helper forwards the error and schedules a
                    // retry; a listener for a replaced helper does nothing more.
                    if (helper == channel.lbHelper) {
                        ((LoadBalancerBase) helper.lbManager.delegate).handleNameResolutionError(status);
                        listener.scheduleRetry();
                    }
                    return;
                }
            case 9:
                {
                    // Type 9 applies a successful resolution: service config, then config
                    // selector, then load-balancing policy and addresses.
                    AttributeKey selectorKey = ConfigSelectorEntry.KEY;
                    ResolutionResult result = (ResolutionResult) this.payload;
                    Attributes attributes = result.attributes;
                    NameResolverListener listener = (NameResolverListener) this.target;
                    ManagedChannelImpl resolverChannel = listener.channel;
                    LbHelper helper = listener.helper;
                    ManagedChannelImpl channel = listener.channel;
                    // Results from a resolver other than the channel's current one are ignored
                    // entirely.
                    if (resolverChannel.nameResolver == listener.resolver) {
                        List addresses = result.addresses;
                        resolverChannel.channelLogger.logFormatted(1, "Resolved address: {0}, config={1}", addresses, attributes);
                        // Logs the transition once; lastResolutionError is then cleared because
                        // the earlier failure no longer applies.
                        if (channel.resolutionState != 2) {
                            channel.channelLogger.logFormatted(2, "Address resolved: {0}", addresses);
                            channel.resolutionState = 2;
                        }
                        channel.lastResolutionError = null;
                        ConfigOrError configOrError = result.serviceConfig;
                        ConfigSelectorEntry selectorEntry = (ConfigSelectorEntry) attributes.data.get(selectorKey);
                        ServiceConfig config;
                        Object parsed;
                        // config is non-null only when the resolver supplied a parsed config;
                        // error holds the parse error, if any.
                        if (configOrError != null && (parsed = configOrError.config) != null) {
                            config = (ServiceConfig) parsed;
                        } else {
                            config = null;
                        }
                        Status error = configOrError != null ? configOrError.error : null;
                        // With service-config lookup disabled, both the resolver's config and its
                        // selector are discarded and the empty config's default selector is used.
                        if (!channel.lookUpServiceConfig) {
                            if (config != null) {
                                channel.channelLogger.log(2, "Service config from name resolver discarded by channel settings");
                            }
                            config = ManagedChannelImpl.EMPTY_SERVICE_CONFIG;
                            if (selectorEntry != null) {
                                channel.channelLogger.log(2, "Config selector from name resolver discarded by channel settings");
                            }
                            channel.configSelector.update(config.getDefaultConfigSelector());
                        } else {
                            if (config != null) {
                                ConfigSelector selector = channel.configSelector;
                                // A selector supplied in the attributes wins over the config's
                                // default selector.
                                if (selectorEntry != null) {
                                    selector.update(selectorEntry);
                                    if (config.getDefaultConfigSelector() != null) {
                                        channel.channelLogger.log(1,
                                                "Method configs in service config will be discarded due to presence ofconfig-selector");
                                    }
                                } else {
                                    selector.update(config.getDefaultConfigSelector());
                                }
                            } else if (error != null) {
                                // A bad config before any good one has been applied is handled as
                                // a resolution error and nothing further runs; after that, the
                                // last good config is reused.
                                if (!channel.serviceConfigUpdated) {
                                    channel.channelLogger.log(2,
                                            "Fallback to error due to invalid first service config without default config");
                                    listener.handleError(configOrError.error);
                                    return;
                                }
                                config = channel.lastServiceConfig;
                            } else {
                                // No config and no error: fall back to the empty config and a null
                                // selector.
                                config = ManagedChannelImpl.EMPTY_SERVICE_CONFIG;
                                channel.configSelector.update(null);
                            }
                            // Compared by equals, so an identical config from a new resolution is
                            // not logged or stored again.
                            if (!config.equals(channel.lastServiceConfig)) {
                                channel.channelLogger.logFormatted(2, "Service config changed{0}", config == ManagedChannelImpl.EMPTY_SERVICE_CONFIG ? " to empty" : "");
                                channel.lastServiceConfig = config;
                            }
                            try {
                                channel.serviceConfigUpdated = true;
                            } catch (RuntimeException e) {
                                ManagedChannelImpl.logger.log(Level.WARNING,
                                        "[" + channel.logId + "] Unexpected exception from parsing service config", e);
                            }
                        }
                        // Addresses and policy reach the balancer only if this listener's helper
                        // is still the channel's current one.
                        if (helper == channel.lbHelper) {
                            AttributesBuilder builder = new AttributesBuilder(attributes, 10);
                            // The selector entry is consumed by the channel, so it is removed from
                            // both the base and pending data before the attributes reach the
                            // balancer.
                            if (attributes.data.containsKey(selectorKey)) {
                                IdentityHashMap map = new IdentityHashMap<>(((Attributes) builder.base).data);
                                map.remove(selectorKey);
                                builder.base = new Attributes(map);
                            }
                            IdentityHashMap newData = (IdentityHashMap) builder.newData;
                            if (newData != null) {
                                newData.remove(selectorKey);
                            }
                            Map healthConfig = config.healthConfig;
                            // Health-check settings from the config are attached under the
                            // balancer's health key.
                            if (healthConfig != null) {
                                builder.set(LoadBalancerBase.HEALTH_CONFIG_KEY, healthConfig);
                                builder.build();
                            }
                            Attributes newAttributes = builder.build();
                            AutoLoadBalancer balancer = helper.lbManager;
                            Attributes empty = Attributes.EMPTY;
                            Object lbConfig = config.loadBalancingConfig;
                            // Copies addresses into an unmodifiable list; a null list fails with
                            // NullPointerException.
                            List list = Collections.unmodifiableList(new ArrayList<>(Preconditions.checkNotNull(addresses,
                                    "addresses")));
                            Attributes checkedAttributes = Preconditions.checkNotNull(newAttributes, "attributes");
                            LbHelper balancerHelper = (LbHelper) balancer.helper;
                            ManagedChannelImpl balancerChannel = balancerHelper.channel;
                            ConfigEntry entry = (ConfigEntry) lbConfig;
                            applyPolicy: {
                                // No policy in the config: look up the factory's default policy in
                                // the registry.
                                if (entry == null) {
                                    LoadBalancerProvider provider;
                                    try {
                                        PolicyRegistryRef factory = (PolicyRegistryRef) balancer.factory;
                                        String policy = factory.defaultPolicy;
                                        provider = factory.registry.getProvider(policy);
                                        if (provider == null) {
                                            throw new PolicyException("Trying to load '" + policy
                                                    + "' because using default policy, but it's unavailable");
                                        }
                                    } catch (PolicyException ex) {
                                        // An unavailable default policy puts the channel in
                                        // TRANSIENT_FAILURE with an error picker and replaces the
                                        // delegate with a no-op; accepted stays true, so no retry
                                        // is scheduled.
                                        Status failure = Status.LOAD_FAILED.withDescription(ex.getMessage());
                                        balancerHelper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new ErrorPicker(failure, 0));
                                        ((LoadBalancerBase) balancer.delegate).shutdown();
                                        balancer.currentProvider = null;
                                        balancer.delegate = new NoopLoadBalancer();
                                        break applyPolicy;
                                    }
                                    entry = new ConfigEntry(provider, null);
                                }
                                Object policyConfig = entry.config;
                                LoadBalancerProvider newProvider = entry.provider;
                                // Providers are compared by policy name; only a different name, or
                                // no current provider, replaces the delegate, reporting CONNECTING
                                // with an empty picker first.
                                if ((LoadBalancerProvider) balancer.currentProvider == null
                                        || !newProvider.getPolicyName().equals(((LoadBalancerProvider) balancer.currentProvider).getPolicyName())) {
                                    balancerHelper.updateBalancingState(ConnectivityState.CONNECTING, new EmptyPicker());
                                    ((LoadBalancerBase) balancer.delegate).shutdown();
                                    balancer.currentProvider = newProvider;
                                    LoadBalancerBase previous = (LoadBalancerBase) balancer.delegate;
                                    balancer.delegate = newProvider.newLoadBalancer(balancerHelper);
                                    balancerChannel.channelLogger.logFormatted(2, "Load balancer changed from {0} to {1}", previous.getClass().getSimpleName(),
                                            ((LoadBalancerBase) balancer.delegate).getClass().getSimpleName());
                                }
                                if (policyConfig != null) {
                                    balancerChannel.channelLogger.logFormatted(1, "Load-balancing config: {0}", policyConfig);
                                }
                                // The delegate's answer decides whether the resolver is asked to
                                // retry.
                                accepted = ((LoadBalancerBase) balancer.delegate).acceptResolvedAddresses(new ResolvedAddresses(list, checkedAttributes, policyConfig));
                            }
                            if (!accepted) {
                                listener.scheduleRetry();
                            }
                        }
                    }
                    return;
                }
            case 10:
                {
                    // Type 10 routes a call: while the selector is still the initial one, the call
                    // is parked in pendingCalls; otherwise it is reprocessed at once.
                    PendingCall call = (PendingCall) this.payload;
                    ConfigSelector selector = (ConfigSelector) this.target;
                    ManagedChannelImpl channel = selector.channel;
                    if (selector.selectorRef.get() == ManagedChannelImpl.INITIAL_SELECTOR) {
                        // The set is created on first use, and the first parked call marks the
                        // channel in use.
                        if (channel.pendingCalls == null) {
                            channel.pendingCalls = new LinkedHashSet<>();
                            channel.inUseTracker.updateObjectInUse(channel.pendingCallsInUseObject, true);
                        }
                        // LinkedHashSet keeps arrival order and ignores a second add of the same
                        // call.
                        channel.pendingCalls.add(call);
                    } else {
                        call.reprocess();
                    }
                    return;
                }
            case 11:
                {
                    ((ContextRunnable) this.payload).run();
                    // Type 11 runs the context task first, then queues a CallTask for the call on
                    // the channel executor.
                    PendingCall call = (PendingCall) this.target;
                    call.configSelector.channel.executor.execute(new CallTask(call, 4));
                    return;
                }
            // Type 12 relays the event payload to the target's receiver.
            case 12:
                ((EventRelay) this.target).receiver.onEvent((RelayEvent) this.payload);
                return;
            case 13:
                {
                    // Type 13 is one outlier-detection pass: swap counters, run the configured
                    // ejection algorithms, then age ejection counts and uneject trackers whose
                    // time is up.
                    OutlierDetector detector = (OutlierDetector) this.target;
                    // One timestamp is read and used for the whole pass.
                    detector.detectionTimeNanos = detector.ticker.read();
                    for (EndpointTracker tracker : (Collection<EndpointTracker>) ((OutlierDetector) this.target).trackerMap.trackers.values()) {
                        // The inactive counter is zeroed and becomes active, so each interval
                        // counts fresh while the previous interval's counts move to the inactive
                        // slot for the algorithms to read.
                        CallCounter inactive = tracker.inactiveCounter;
                        ((AtomicLong) inactive.successes).set(0L);
                        ((AtomicLong) inactive.failures).set(0L);
                        CallCounter active = tracker.activeCounter;
                        tracker.activeCounter = tracker.inactiveCounter;
                        tracker.inactiveCounter = active;
                    }
                    DetectionConfig config = (DetectionConfig) this.payload;
                    ImmutableList.Builder builder = ImmutableList.builder();
                    // Each algorithm is added only if its config section is present, success rate
                    // before failure percentage.
                    if (config.successRateConfig != null) {
                        builder.add(new EjectionAlgorithm(config, 1));
                    }
                    if (config.failurePercentageConfig != null) {
                        builder.add(new EjectionAlgorithm(config, 0));
                    }
                    for (EjectionStrategy strategy : (ImmutableList<EjectionStrategy>) builder.build()) {
                        OutlierDetector current = (OutlierDetector) this.target;
                        strategy.ejectOutliers(current.trackerMap, current.detectionTimeNanos);
                    }
                    OutlierDetector owner = (OutlierDetector) this.target;
                    TrackerMap trackerMap = owner.trackerMap;
                    Long now = owner.detectionTimeNanos;
                    for (EndpointTracker tracker : (Collection<EndpointTracker>) trackerMap.trackers.values()) {
                        // Trackers not ejected have their ejection count reduced by one, never
                        // below zero.
                        if (!tracker.isEjected()) {
                            int ejections = tracker.ejectionCount;
                            if (ejections == 0) {
                                ejections = 0;
                            } else {
                                ejections--;
                            }
                            tracker.ejectionCount = ejections;
                        }
                        if (tracker.isEjected()) {
                            long longValue = now;
                            // Ejection lasts base time times ejection count, capped at the larger
                            // of base and max. Example: base 10 s, max 300 s, count 3 gives min(30
                            // s, 300 s) = 30 s, so the tracker is unejected once now exceeds
                            // ejectedAt + 30 s.
                            long max = Math.max(tracker.config.baseEjectionTimeNanos.longValue(), tracker.config.maxEjectionTimeNanos.longValue());
                            long ejectedAt = tracker.ejectedAtNanos;
                            if (longValue > Math.min(tracker.config.baseEjectionTimeNanos.longValue() * tracker.ejectionCount, max) + ejectedAt) {
                                tracker.uneject();
                            }
                        }
                    }
                    return;
                }
            // Type 14 passes the target to the payload callback.
            case 14:
                ((ResultCallback) this.payload).accept(this.target);
                return;
            case 15:
                ((ValueHolder1) this.target).resumeFrom((DispatchSource) this.payload);
                return;
            case 16:
                {
                    // Type 16 records a new hedge substream; target is the type 17 runnable, whose
                    // own target is the hedging call and whose payload is the canceller that
                    // scheduled it.
                    ShareRunnableInternals owner;
                    // All call state is read and written under the call's lock; stream
                    // cancellation, scheduling and draining happen after it is released.
                    synchronized (((HedgingCall) ((ShareRunnableInternals) this.target).target).lock) {
                        owner = (ShareRunnableInternals) this.target;
                        decided: {
                            // A cancelled canceller means this hedge is unwanted; count = 1
                            // records that for the code after the lock.
                            if (((FutureCanceller) owner.payload).cancelled) {
                                count = 1;
                            } else {
                                HedgingCall call = (HedgingCall) owner.target;
                                // The substream joins the active hedges before checking whether
                                // further hedges are possible.
                                call.state = call.state.addActiveHedge((Substream) this.payload);
                                HedgingCall current = (HedgingCall) ((ShareRunnableInternals) this.target).target;
                                if (current.hasPotentialHedging(current.state)) {
                                    Throttle throttle = ((HedgingCall) ((ShareRunnableInternals) this.target).target).throttle;
                                    // accepted is true here, so another hedge is scheduled when
                                    // there is no throttle or its token count is above the
                                    // threshold.
                                    if (throttle == null || (throttle.tokenCount.get() <= throttle.threshold ? false : accepted)) {
                                        owner = (ShareRunnableInternals) this.target;
                                        HedgingCall scheduling = (HedgingCall) owner.target;
                                        // The new canceller is stored on the call and kept in
                                        // canceller so it can be armed after the lock.
                                        canceller = scheduling.scheduledHedging = new FutureCanceller(scheduling.lock);
                                        break decided;
                                    }
                                }
                                HedgingCall frozen = (HedgingCall) ((ShareRunnableInternals) this.target).target;
                                RetryState state = frozen.state;
                                // Otherwise hedging is frozen by copying the state with the frozen
                                // flag set, unless it is already frozen, and no hedge stays
                                // scheduled.
                                frozen.state = !state.hedgingFrozen ? new RetryState(state.buffer, state.drainedSubstreams, state.activeHedges,
                                        state.winningSubstream, state.cancelled, state.passThrough, true, state.hedgingAttemptCount) : state;
                                owner = (ShareRunnableInternals) this.target;
                                ((HedgingCall) owner.target).scheduledHedging = null;
                            }
                        }
                    }
                    // An unwanted substream is cancelled rather than drained.
                    if (count != 0) {
                        ((Substream) this.payload).stream.cancel(Status.CANCELLED.withDescription("Unneeded hedging"));
                    } else {
                        if (canceller != null) {
                            HedgingCall call = (HedgingCall) owner.target;
                            // The next attempt is a type 17 runnable run after the policy's
                            // hedging delay; its future goes into the canceller so a later cancel
                            // can stop it.
                            canceller.setFuture(call.scheduledExecutor.schedule(new ShareRunnableInternals(17, call, canceller), call.hedgingPolicy.hedgingDelayNanos, TimeUnit.NANOSECONDS));
                        }
                        ((HedgingCall) ((ShareRunnableInternals) this.target).target).drain((Substream) this.payload);
                    }
                    return;
                }
            case 17:
                {
                    // Type 17 creates the next hedge substream from the current attempt count.
                    HedgingCall call = (HedgingCall) this.target;
                    Substream substream = call.createSubstream(call.state.hedgingAttemptCount, false);
                    // A null substream ends the chain; otherwise the type 16 runnable wraps this
                    // one, giving it both the call and this attempt's canceller.
                    if (substream != null) {
                        ((HedgingCall) this.target).callExecutor.execute(new ShareRunnableInternals(16, this, substream));
                    }
                    return;
                }
            // Types 18 and 19 forward a callback through the tracker's callbacks object.
            case 18:
                ((CallbackForwarder) this.target).tracker.callbacks.forwardSnackbar((SnackbarCallback) this.payload);
                return;
            case 19:
                ((CallbackForwarder) this.target).tracker.callbacks.forwardConnection((ConnectionCallback) this.payload);
                return;
            case 20:
                {
                    View tab = (View) this.payload;
                    // Scrolls so the tab is centered: its left edge minus half the spare width.
                    // Example: tab left 700, width 200, container width 1000 gives 700 - 400 =
                    // 300.
                    int left = tab.getLeft();
                    ScrollingTabContainerView container = (ScrollingTabContainerView) this.target;
                    container.smoothScrollTo(left - (container.getWidth() - tab.getWidth()) / 2, 0);
                    // Clears the pending selector reference once the scroll has been issued.
                    container.mTabSelector = null;
                    return;
                }
            case 21:
                {
                    ReleaseCallback callback = (ReleaseCallback) this.payload;
                    // Type 21 runs the target and releases the callback even if the target throws.
                    try {
                        ((Runnable) this.target).run();
                    } finally {
                        callback.release();
                    }
                    return;
                }
            case 22:
                {
                    Context context = (Context) this.payload;
                    // Type 22 checks three app package names on the calling thread, then posts the
                    // three flags to the main thread in a ShareVisibilityTask.
                    boolean facebookInstalled = ShareUtils.isAppInstalled(context, "com.facebook.katana");
                    boolean instagramInstalled = ShareUtils.isAppInstalled(context, "com.instagram.android");
                    boolean twitterInstalled = ShareUtils.isAppInstalled(context, "com.twitter.android");
                    new Handler(Looper.getMainLooper())
                            .post(new ShareVisibilityTask(this, facebookInstalled, instagramInstalled, twitterInstalled));
                    return;
                }
            // Type 23 asks the input method manager to show the keyboard for the target view.
            case 23:
                {
                    ((InputMethodManager) this.payload).showSoftInput((View) this.target, 2);
                    return;
                }
            case 24:
                {
                    // Type 24 runs the Callable and records exactly one outcome on the sink:
                    // value, cancellation or exception.
                    ResultSink sink = (ResultSink) this.payload;
                    try {
                        sink.setResult(((Callable) this.target).call());
                    } catch (CancellationException e) {
                        // CancellationException is caught first, so it marks cancellation instead
                        // of being reported as an error.
                        sink.setCancelled();
                    } catch (Exception e) {
                        sink.setException(e);
                    }
                    return;
                }
            // Type 25 marks the holder removed before dropping it from the registry's listeners.
            case 25:
                {
                    ((ListenerHolder) this.payload).removed = true;
                    ((ListenerRegistry) this.target).listeners.remove((ListenerHolder) this.payload);
                    return;
                }
            case 26:
                // Type 26 attaches the payload node to the target node; the matching constructor
                // stores its first node as payload and its second as target.
                AutoLoadBalancer.attach((FragmentNode) this.payload, (FragmentNode) this.target);
                return;
            case 27:
                {
                    // Type 27 holds both objects weakly; either may have been collected, and each
                    // is used only if still present, listener first.
                    Runnable runnable = (Runnable) ((WeakReference) this.payload).get();
                    RunListener listener = (RunListener) ((WeakReference) this.target).get();
                    if (listener != null) {
                        listener.beforeRun();
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
            case 28:
                // Type 28 is set only by the worker-job constructor.
                this.handleWorkerResult();
                return;
            default:
                {
                    // Any other type treats target as a timer heap: its handler is prepared, then
                    // the surface texture payload is sent as a message if a handler exists.
                    TimerHeap heap = (TimerHeap) this.target;
                    TimerHeap.prepareHandler(heap);
                    if (TimerHeap.getHandler(heap) != null) {
                        TimerHeap.getHandler(heap).obtainMessage(111, (SurfaceTexture) this.payload).sendToTarget();
                    }
                    return;
                }
        }
    }

    /**
     * Same effect as the (type, target, payload) constructor, with payload passed first.
     */
    public ShareRunnableInternals(Object payload, int type, Object target, boolean flag) {
        super();
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Main constructor, also used inside run() to chain types 16 and 17.
     */
    public ShareRunnableInternals(int type, Object target, Object payload) {
        super();
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes type 26 so run() attaches first to second.
     */
    public ShareRunnableInternals(AutoLoadBalancer balancer, FragmentNode first, FragmentNode second) {
        super();
        this.type = 26;
        this.payload = first;
        this.target = second;
    }
}
