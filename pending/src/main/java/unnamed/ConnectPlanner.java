package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

public final class ConnectPlanner {
    public final Address address;
    public final Call call;
    public final ConnectionPool pool;
    public final EventListener eventListener;


    public RouteSelector routeSelector;
    public Route nextRoute;
    public RouteSelection routeSelection;

    /** The number of failures caused by connection shutdown. */
    public int connectionErrorCount;

    /** The number of streams have been refused on stream establishment. */
    public int refusedStreamCount;

    /** The number of any other failures. */
    public int otherFailureCount;

    public ConnectPlanner(
            ConnectionPool connectionPool,
            Address address,
            Call call,
            EventListener listener
    ) {
        // Fails fast on a null listener.
        listener.getClass();
        this.pool = connectionPool;
        this.address = address;
        this.call = call;
        this.eventListener = listener;
    }

    /**
     * Loops until a healthy connection is found. Throws IOException on cancel or when every route
     * is used up.
     */
    public RealConnection findConnection(
            int connectTimeout,
            boolean connectionRetryEnabled,
            boolean doExtensiveHealthChecks,
            int readTimeout,
            int writeTimeout
    ) {
        // Checked on every pass, so a cancel between attempts ends in "Canceled".
        while (!call.canceled) {
            RealConnection candidate = call.connection;
            boolean hasMoreRoutes = true;

            found: {
                if (candidate != null) {
                    Socket notConnectedSocket = null;

                    // noNewExchanges is read under the connection's lock. Reuse needs the same
                    // host and port with the flag clear.
                    synchronized (candidate) {
                        if (!candidate.noNewExchanges
                                && candidate.route.address.url.port == this.address.url.port
                                && NullCheckUtils.areEqual(candidate.route.address.url.host, this.address.url.host)) {


                        } else {
                            // The connection can't carry new exchanges for this address: release it from the call.
                            notConnectedSocket = call.releaseConnectionNoEvents();
                        }

                    }
                    // If the call's connection wasn't released, reuse it. We don't call connectionAcquired()
                    // here because we already acquired it.
                    if (call.connection != null) {
                        if (notConnectedSocket == null) {
                            break found;
                        }
                        // Still attached although a socket came back means a half-done release,
                        // which is an illegal state.
                        ThrowHelper.throwIllegalStateMsg("Check failed.");
                        return null;
                    }
                    // The call's connection was released.
                    if (notConnectedSocket != null) {
                        // Closed after the lock is released, so socket I/O does not hold the
                        // connection's monitor.
                        IoUtils.closeQuietly(notConnectedSocket);
                    }
                    eventListener.connectionReleased(call, candidate);
                }

                // Attempt to get a connection from the pool.
                connectionErrorCount = 0;
                // The failure counters restart with each new search, so trackFailure counts only
                // since this point.
                refusedStreamCount = 0;
                otherFailureCount = 0;

                // First lookup: no route list, last flag false.
                if (pool.callAcquirePooledConnection(address, call, null, false)) {
                    RealConnection connection3 = call.connection;
                    connection3.getClass();
                    eventListener.connectionAcquired(call, connection3);
                    candidate = connection3;
                    break found;
                }

                // Nothing in the pool. Figure out what route we'll try next.
                Route candidate2 = nextRoute;

                ArrayList routes = null;// 路由集合
                // 获取下一条路由
                if (candidate2 != null) {
                    routes = null;
                    nextRoute = null;
                } else {
                    if (routeSelection != null && routeSelection.hasNext()) {
                        // 获取下一条路由
                        RouteSelection selection = routeSelection;
                        selection.getClass();
                        if (!selection.hasNext()) {
                            Diagnostics.throwNoSuchElement();
                            return null;
                        }
                        candidate2 = (Route) ((ArrayList) selection.routes).get(selection.nextRouteIndex++);

                    } else {
                        // Created once and reused across loop passes.
                        if (routeSelector == null) {
                            routeSelector = new RouteSelector(
                                    address, call.client.routeDatabase, call, eventListener);
                        }
                        // Each batch of routes also feeds the second pool lookup.
                        routeSelection = routeSelector.next();

                        routes = (ArrayList) routeSelection.routes;
                        // Cancellation is checked again before any connect starts.
                        if (call.canceled) {
                            IoErrors.throwIOException("Canceled");
                            return null;
                        }

                        // Now that we have a set of IP addresses, make another attempt at getting a
                        // connection from the pool. We have a better chance of matching thanks to connection
                        // coalescing.
                        // 尝试复用路由
                        if (pool.callAcquirePooledConnection(address, call, routes, false)) {
                            RealConnection connection4 = call.connection;
                            connection4.getClass();
                            eventListener.connectionAcquired(call, connection4);

                            candidate = connection4;
                            break found;
                        }

                        // Attempt another route if the first choice was unsuccessful.
                        if (!routeSelection.hasNext()) {
                            Diagnostics.throwNoSuchElement();
                            return null;
                        }
                        candidate2 = (Route) ((ArrayList) routeSelection.routes).get(routeSelection.nextRouteIndex++);
                    }
                }


                // Create a connection and assign it to this call in one step. This assignment acquires the
                // call so that it's not interrupted during connect.
                // 创建一个 realConnection
                RealConnection connection = new RealConnection(pool, candidate2);
                // Exposes the in-progress connection so a cancel can reach it; the finally block
                // clears it whether connect returns or throws.
                call.connectionToCancel = connection;

                try {
                    // 实际进行连接
                    connection.connect(connectTimeout, readTimeout, writeTimeout,
                            connectionRetryEnabled, call, eventListener);
                } finally {
                    call.connectionToCancel = null;
                }
                // The route is recorded as connected only after connect returns normally.
                call.client.routeDatabase.connected(candidate2);

                // If we raced another call connecting to this host, coalesce the connections. This makes for
                // 3 different lookups in the connection pool!
                // 再次尝试复用（使用一个合适的连接）
                if (pool.callAcquirePooledConnection(address, call, routes, true)) {


                    RealConnection result = call.connection;
                    result.getClass();

                    // The unused route is kept in nextRoute so a later search can start from it.
                    nextRoute = candidate2;

                    Socket socket = connection.socket;
                    socket.getClass();
                    // The freshly connected socket is closed because the pooled connection won.
                    IoUtils.closeQuietly(socket);

                    eventListener.connectionAcquired(call, result);

                    candidate = result;
                    break found;
                }

                // Adding to the pool, scheduling cleanup and acquiring all happen under the
                // connection's lock, so the call holds it before its lock is released.
                synchronized (connection) {
                    byte[] emptyBytes = IoUtils.EMPTY_BYTE_ARRAY;
                    pool.connections.add(connection);
                    TaskScheduler.schedule(pool.cleanupQueue, pool.cleanupTask);
                    call.acquireConnectionNoEvents(connection);
                }

                eventListener.connectionAcquired(call, connection);

                candidate = connection;
            }

            // An unhealthy connection is barred from new exchanges, and the search repeats only
            // while routes remain.
            if (candidate.isHealthy(doExtensiveHealthChecks)) {
                return candidate;
            }
            // Unhealthy: keep it from new exchanges and look for another one.
            candidate.markNoNewExchanges();
            if (nextRoute != null) {
                continue;
            }
            RouteSelection selection = routeSelection;
            // With no selection yet or routes left in it, try again.
            if (selection == null ? true : selection.hasNext()) {
                continue;
            }
            RouteSelector selector = routeSelector;
            if (selector != null) {
                // hasMoreRoutes stays true when no selector exists.
                hasMoreRoutes = selector.hasNext();
            }
            if (!hasMoreRoutes) {
                IoErrors.throwIOException("exhausted all routes");
                return null;
            }
        }

        IoErrors.throwIOException("Canceled");
        return null;
    }

    public void trackFailure(IOException e) {
        e.getClass();
        // Any failure drops the saved route.
        this.nextRoute = null;
        // A REFUSED_STREAM reset counts as a refused stream, ConnectionException as a connection
        // error, anything else as another failure.
        if (e instanceof StreamResetException && ((StreamResetException)e).errorCode == ErrorCode.REFUSED_STREAM) {
            ++this.refusedStreamCount;
        } else if (e instanceof ConnectionException) {
            ++this.connectionErrorCount;
        } else {
            ++this.otherFailureCount;
        }
    }

}
