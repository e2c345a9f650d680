/*
 * Checks on each connectivity broadcast whether the active network is connected, and calls the
 * owner's callback only when the state goes from disconnected to connected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final NetworkMonitor owner;
    public boolean connected;

    public ConnectivityReceiver(NetworkMonitor networkMonitor) {
        super();
        // Starting at false means the first broadcast that finds a connection fires onConnected.
        this.connected = false;
        this.owner = networkMonitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        boolean wasConnected = this.connected;
        // A missing active network counts as disconnected, and repeated connected broadcasts fire
        // nothing more.
        this.connected = (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) ? false : true;
        if (this.connected && !wasConnected) {
            this.owner.callback.onConnected();
        }
    }
}
