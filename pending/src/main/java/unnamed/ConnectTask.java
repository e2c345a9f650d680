/*
 * Runs one of many unrelated deferred actions, chosen by `kind`, on whatever thread executes it.
 * The three untyped slots `primary`, `secondary` and `tertiary` mean different things for each
 * kind, and `run` casts them to the types that branch expects, so a slot of the wrong type fails
 * with a ClassCastException only when the task runs. The branches cover: starting a camera
 * preview, toggling constraint proxy receivers, forwarding transport callbacks, updating
 * connectivity listeners and pickers, retrying an app tweak, opening a network connection,
 * delivering computed results, tracking constrained work specs, and starting a worker once a
 * prerequisite future completes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.common.base.Preconditions;
import com.belrivio.me.base.MyApp;
import com.belrivio.me.weight.CameraSurfaceView;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class ConnectTask implements Runnable {

	/**
	 * Selects the branch of `run`; values 0 to 13 have their own case, and any other value runs
	 * the worker-start branch.
	 */
	public final int kind;
	public Object primary;
	public Object secondary;
	public Object tertiary;

	@Override
	public final void run() {
		// Stays true unless kind 8 reads a result from its future, so a failed or interrupted get
		// reports ready as true.
		boolean ready = true;
		switch (kind) {
		case 0: {
			// Holding the view's camera lock makes the null check and the assignment atomic, so
			// only the first task to get there installs its camera and starts the preview.
			synchronized (((CameraSurfaceView) ((CameraHolder) tertiary).view).cameraLock) {
				CameraSurfaceView cameraSurfaceView = (CameraSurfaceView) ((CameraHolder) tertiary).view;
				if (cameraSurfaceView.camera == null) {
					cameraSurfaceView.startPreview(cameraSurfaceView.camera = (Camera) primary, (SurfaceHolder) secondary);
				}
			}
			break;
		}
		case 1: {
			// Goes with a broadcast handled asynchronously; the pending result must be finished
			// exactly once, which the finally block does even if a toggle throws.
			BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) tertiary;
			Context context = (Context) secondary;
			Intent intent = (Intent) primary;
			try {
				// A missing extra reads as false, so that proxy is disabled.
				boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
				boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
				boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
				boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
				Logger2.get().debug(ConstraintProxyUpdateReceiver.TAG,
						"Updating proxies: BatteryNotLowProxy enabled (" + batteryNotLow
						+ "), BatteryChargingProxy enabled (" + batteryCharging + "), StorageNotLowProxy ("
						+ storageNotLow + "), NetworkStateProxy enabled (" + networkState + ")");
				ComponentToggler.setEnabled(context, ConstraintProxy.BatteryNotLowProxy.class, batteryNotLow);
				ComponentToggler.setEnabled(context, ConstraintProxy.BatteryChargingProxy.class, batteryCharging);
				ComponentToggler.setEnabled(context, ConstraintProxy.StorageNotLowProxy.class, storageNotLow);
				ComponentToggler.setEnabled(context, ConstraintProxy.NetworkStateProxy.class, networkState);
				// Returning inside the try still runs the finally block before leaving `run`.
				return;
			}
			finally {
				pendingResult.finish();
			}
		}
		case 2: {
			((Starter) tertiary).delegate.start((Job) primary, (JobCallback) secondary);
			break;
		}
		case 3: {
			((ErrorHandler) tertiary).listener.onClose((Status) primary, (JobCallback) secondary);
			break;
		}
		case 4: {
			ChannelHolder channelHolder = (ChannelHolder) tertiary;
			ConnectivityStateManager connectivityStateManager = channelHolder.stateManager;
			Listener listener = (Listener) primary;
			Executor executor = channelHolder.executor;
			ConnectivityState source = (ConnectivityState) secondary;
			Preconditions.checkNotNull(listener, "callback");
			Preconditions.checkNotNull(executor, "executor");
			Preconditions.checkNotNull(source, "source");
			ListenerEntry listenerEntry = new ListenerEntry(listener, executor);
			// If the state has already moved away from the one the caller observed, the listener
			// runs at once and is not stored; otherwise it waits in the list for the next change.
			if ((ConnectivityState) connectivityStateManager.value != source) {
				executor.execute(listener);
				break;
			}
			((ArrayList) connectivityStateManager.delegate).add(listenerEntry);
			break;
		}
		case 5: {
			ConnectivityState connectivityState = (ConnectivityState) secondary;
			SubchannelPicker subchannelPicker = (SubchannelPicker) primary;
			SubchannelImpl subchannelImpl = (SubchannelImpl) tertiary;
			ChannelHolder channelHolder = subchannelImpl.holder;
			// Updates from a subchannel that is no longer the active one are dropped, so a
			// replaced subchannel cannot overwrite the current picker.
			if (subchannelImpl != channelHolder.activeSubchannel) {
				break;
			}
			channelHolder.picker = subchannelPicker;
			channelHolder.transport.updatePicker(subchannelPicker);
			// On SHUTDOWN the new picker is still installed, but no state change is logged or
			// published.
			if (connectivityState == ConnectivityState.SHUTDOWN) {
				break;
			}
			subchannelImpl.holder.logger.log(2, "Entering {0} state with picker: {1}", connectivityState, subchannelPicker);
			subchannelImpl.holder.stateManager.setState(connectivityState);
			break;
		}
		case 6: {
			try {
				((MyApp) primary).disableHeavyLooperLogging();
			}
			catch (Throwable throwable) {
				// ignored
			}
			// retried a limited number of times
			if (++((IntRef) secondary).element < 5) {
				((Handler) tertiary).postDelayed(this, 2000L);
			}
			break;
		}
		case 7: {
			connect();
			break;
		}
		case 8: {
			try {
				// Blocks this thread until the future completes.
				ready = (Boolean) ((ResultFuture) tertiary).get();
			}
			catch (InterruptedException | ExecutionException exception) {
				// ignored
			}
			((ReadyStateSink) primary).report((String) secondary, ready);
			break;
		}
		case 9: {
			// If the computation throws, null is posted to the result handler, so callers cannot
			// tell a failure from a null result.
			Object result = null;
			try {
				result = ((Computation) primary).call();
			}
			catch (Exception exception) {
				// ignored
			}
			ResultHandler resultHandler = (ResultHandler) secondary;
			((Handler) tertiary).post(new DeliverTask(resultHandler, 14, result, false));
			break;
		}
		case 10: {
			((Container) primary).registry.register((String) secondary, (ValueListener) tertiary);
			break;
		}
		case 11: {
			((SerialExecutor) tertiary).execute((Task) primary);
			break;
		}
		// Loads the spec named in `secondary` and, if it has constraints, adds it to the tracked
		// queue.
		case 12: {
			addWorkSpec();
			break;
		}
		case 13: {
			AnimatedChild animatedChild = (AnimatedChild) primary;
			// Errors while detaching are swallowed, so a child that is already gone does not crash
			// the layout pass.
			try {
				animatedChild.clearAnimation();
				animatedChild.removeViewInLayout((View) secondary);
				((ViewGroup) tertiary).removeViewInLayout(animatedChild);
			}
			catch (Exception exception) {
				// ignored
			}
			break;
		}
		default: {
			// Completes `secondary` with the worker's own future once the prerequisite future in
			// `primary` has finished without error.
			ResultFuture future = (ResultFuture) secondary;
			WorkerWrapper workerWrapper = (WorkerWrapper) tertiary;
			try {
				((ResultFuture) primary).get();
				Logger2.get().debug(WorkerWrapper.TAG, "Starting work for " + workerWrapper.workSpec.workerClassName);
				// The worker's future is also kept on the wrapper so other code can reach the
				// running work.
				future.setFuture(workerWrapper.innerFuture = workerWrapper.worker.startWork());
			}
			catch (Throwable throwable) {
				// Any failure, including one thrown by `startWork`, is recorded on `future`
				// instead of propagating.
				future.setException(throwable);
			}
		}
		}
		return;
	}

	@Override
	public String toString() {
		switch (kind) {
		case 11:
			return ((Runnable) secondary).toString() + "(scheduled in SynchronizationContext)";
		default:
			return super.toString();
		}
	}

	public ConnectTask(int kind) {
		this.kind = kind;
	}

	/**
	 * `tertiary` comes first in this constructor's arguments but is stored in the same field as in
	 * the others.
	 */
	public ConnectTask(Object tertiary, int kind, Object primary, Object secondary) {
		this.kind = kind;
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}

	public ConnectTask(int kind, Object primary, Object secondary, Object tertiary, boolean flag) {
		this.kind = kind;
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
	}

	/**
	 * Waits for the latch in `primary`, opens a plain or proxied socket, layers TLS on it when a
	 * factory is set, and hands its streams to the handshaker in `secondary`.
	 */
	private void connect() {
		try {
			((CountDownLatch) primary).await();
		}
		catch (InterruptedException interruptedException) {
			// Restores the interrupt flag and carries on connecting without waiting further.
			Thread.currentThread().interrupt();
		}
		// An empty placeholder source, so the frame handler built in the finally block still has
		// something to read when connecting fails.
		BufferHolder source = new BufferHolder(new Buffer2());
		Connection connection = (Connection) tertiary;
		Socket socket;
		SSLSession session;
		try {
			Route2 proxy = connection.proxy;
			if (proxy == null) {
				socket = connection.socketFactory.createSocket(connection.address.getAddress(), connection.address.getPort());
			} else {
				// Only InetSocketAddress proxies are supported; any other kind ends the connection
				// through the status branch below.
				if (!(proxy.proxyAddress() instanceof InetSocketAddress)) {
					Status status = Status.INTERNAL.withDescription("Unsupported SocketAddress implementation "
							+ String.valueOf(connection.proxy.proxyAddress().getClass()));
					throw new StatusException(status);
				}
				socket = connection.createProxySocket(connection.proxy.targetAddress(),
						(InetSocketAddress) connection.proxy.proxyAddress(),
						connection.proxy.username(), connection.proxy.password());
			}
			SSLSocketFactory sslSocketFactory = connection.sslSocketFactory;
			if (sslSocketFactory != null) {
				String authority = connection.authority;
				URI uri = UriUtil.toUri(authority);
				SSLSocket sslSocket = TlsSocketFactory.createSslSocket(sslSocketFactory, socket,
						uri.getHost() != null ? uri.getHost() : authority, connection.port(),
						connection.connectionSpec);
				socket = sslSocket;
				session = sslSocket.getSession();
			} else {
				session = null;
			}
			// Turns off Nagle's algorithm so small frames are sent without delay.
			socket.setTcpNoDelay(true);
			// Replaces the placeholder only after the socket is fully set up.
			source = new BufferHolder(Okio.source(socket));
			((Handshaker) secondary).becomeConnected(Okio.sink(socket), socket);
			AttributesBuilder attributesBuilder = new AttributesBuilder(connection.attributes, 10);
			attributesBuilder.set(AttributeKeys.REMOTE_ADDRESS, socket.getRemoteSocketAddress());
			attributesBuilder.set(AttributeKeys.LOCAL_ADDRESS, socket.getLocalSocketAddress());
			attributesBuilder.set(AttributeKeys.SSL_SESSION, session);
			// The security level is PRIVACY_AND_INTEGRITY exactly when a TLS session exists.
			attributesBuilder.set(NullCheckUtils.SECURITY_LEVEL, session == null ? Privacy.NONE : Privacy.PRIVACY_AND_INTEGRITY);
			connection.attributes = attributesBuilder.build();
		}
		catch (StatusException statusException) {
			// A status failure sends a go-away with INTERNAL_ERROR carrying the status; other
			// exceptions go to the general error handler.
			connection.startGoAway(0, ErrorCode.INTERNAL_ERROR, statusException.getStatus());
			return;
		}
		catch (Exception exception) {
			connection.onException(exception);
			return;
		}
		finally {
			// the frame handler reads from whichever source was reached, on every path
			connection.frameHandler = new ApplicationInfoMap(connection, new SourceAdapter(source));
		}
		// Reached only on success; the checks run under the connection lock.
		synchronized (connection.lock) {
			Preconditions.checkNotNull(socket, "socket");
			if (session != null) {
				Preconditions.checkNotNull(new TlsInfo(session));
			}
		}
	}

	private final void addWorkSpec() {
		WorkSpecDao workSpecDao = ((WorkDatabase) primary).workSpecDao();
		String id = (String) secondary;
		WorkSpec workSpec = ((WorkSpecDaoImpl) workSpecDao).getWorkSpec(id);
		// Specs that are missing or have no constraints are never tracked.
		if (workSpec == null || !workSpec.hasConstraints()) {
			return;
		}
		synchronized (((WorkQueue) tertiary).lock) {
			((WorkQueue) tertiary).specsById.put((String) secondary, workSpec);
			((WorkQueue) tertiary).constrainedSpecs.add(workSpec);
			WorkQueue workQueue = (WorkQueue) tertiary;
			// The tracker gets the whole constrained list each time, not just the spec added here.
			workQueue.tracker.replace(workQueue.constrainedSpecs);
			return;
		}
	}
}
