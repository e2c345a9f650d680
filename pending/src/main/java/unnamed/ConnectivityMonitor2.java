/*
 * Tracks default-network availability through the system ConnectivityManager, which is fetched
 * from the provider on each call. register() records whether a network is active at that moment
 * and subscribes the shared callback. unregister() removes that same callback instance, so it is
 * meant to follow a successful register().
 */
package unnamed;

import android.net.ConnectivityManager;
import android.util.Log;

public final class ConnectivityMonitor2 implements ConnectivityMonitor {
   public final LazyProvider connectivityManagerProvider;
   public final NetworkCallbackBridge networkCallback = new NetworkCallbackBridge(this, 2);
   public final ConnectivityListener listener;
   public boolean registered;

   public ConnectivityMonitor2(LazyProvider connectivityManagerProvider, ConnectivityListener listener) {
      this.connectivityManagerProvider = connectivityManagerProvider;
      this.listener = listener;
   }

   @Override
   public boolean register() {
      ConnectivityManager manager = (ConnectivityManager)this.connectivityManagerProvider.get();
      boolean result = false;
      boolean hasNetwork = result;
      if(manager.getActiveNetwork() != null) {
         hasNetwork = true;
      }

      // This is true only when getActiveNetwork() returned non-null, and it stays set even if
      // registration below fails.
      this.registered = hasNetwork;

      try {
         ((ConnectivityManager)this.connectivityManagerProvider.get()).registerDefaultNetworkCallback(this.networkCallback);
         result = true;
      } catch (RuntimeException e) {
         // A RuntimeException from registration is caught and register() returns false; this call
         // only checks the log level and writes nothing.
         Log.isLoggable("ConnectivityMonitor", 5);
      }

      return result;
   }

   @Override
   public void unregister() {
      ((ConnectivityManager)this.connectivityManagerProvider.get()).unregisterNetworkCallback(this.networkCallback);
   }
}
