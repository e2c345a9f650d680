/*
 * Reports whether the device has a connected active network and never registers or unregisters
 * inline: each of those calls queues a RegisterRunnable (mode 0 or 1) on AsyncTask's serial
 * executor, so queued registrations and unregistrations run one at a time in submission order.
 * isNetworkConnected reads the active network from the ConnectivityManager obtained through the
 * provider. connected and registered are volatile, so writes made on the executor thread are
 * visible to callers on other threads.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.Executor;

public final class ConnectivityMonitorImpl implements y44 {
    public static final Executor SERIAL_EXECUTOR = AsyncTask.SERIAL_EXECUTOR;
    public final CheckRunnable checkTask = new CheckRunnable(this, 3);
    public final Context context;
    public volatile boolean connected;
    public final LazyProvider connectivityManagerProvider;
    public final x44 listener;
    public volatile boolean registered;

    public ConnectivityMonitorImpl(Context context, LazyProvider c, x44 b) {
        // Keeps the application context rather than the one passed in, so the monitor does not
        // hold on to an activity or other short-lived context.
        this.context = context.getApplicationContext();
        this.connectivityManagerProvider = c;
        this.listener = b;
    }

    @Override
    public final boolean register() {
        RegisterRunnable runnable = new RegisterRunnable(this, 0);
        SERIAL_EXECUTOR.execute(runnable);
        // Returns true before the queued registration has run, so the result says nothing about
        // whether registration succeeded.
        return true;
    }


    public final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager;
        NetworkInfo activeNetworkInfo;
        try {
            connectivityManager = (ConnectivityManager) this.connectivityManagerProvider.get();
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            Log.isLoggable("ConnectivityMonitor", 5);
            return true;
        }
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }


    @Override
    public final void unregister() {
        RegisterRunnable runnable = new RegisterRunnable(this, 1);
        SERIAL_EXECUTOR.execute(runnable);
    }

}
