/*
 * A Provider whose id chooses what each get() call returns. Id 0 gives the immutable empty set.
 * Ids 1 to 4 call the ExecutorsRegistrar static methods f, c, h and b in that order. Any other id,
 * including negative ones, falls through to RemoteConfigComponent.a(). Nothing is cached, so every
 * call runs the chosen method again.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;

public final class ComponentProvider implements Provider {
    public final int id;

    public ComponentProvider(final int id) {
        this.id = id;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                return Collections.EMPTY_SET;
            }
            case 1: {
                return ExecutorsRegistrar.f();
            }
            case 2: {
                return ExecutorsRegistrar.c();
            }
            case 3: {
                return ExecutorsRegistrar.h();
            }
            case 4: {
                return ExecutorsRegistrar.b();
            }
            default: {
                return RemoteConfigComponent.a();
            }
        }
    }
}
