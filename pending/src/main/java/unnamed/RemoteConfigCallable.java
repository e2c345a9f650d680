/*
 * Wraps one FirebaseRemoteConfig call as a Callable so it can run as a task, with kind choosing
 * which call.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable implements Callable {
    public final FirebaseRemoteConfig config;
    public final int kind;

    public RemoteConfigCallable(final FirebaseRemoteConfig config, final int kind) {
        this.kind = kind;
        this.config = config;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            default: {
                // Any kind other than 0 falls here and returns the config's info object.
                return this.config.getInfo();
            }
            case 0: {
                return FirebaseRemoteConfig.i(this.config);
            }
        }
    }
}
