/*
 * Declares the attach and detach callbacks and the registry accessor that subclasses must supply;
 * the no-argument constructor delegates with a fresh RegistryState.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class AbstractRegistry {
    public abstract void onAttach(@NonNull RegistryEntry entry);

    public abstract void onDetach(@NonNull RegistryEntry entry);

    @NonNull
    public abstract RegistryState getRegistry();

    public AbstractRegistry() {
        this(new RegistryState());
    }

    public AbstractRegistry(@NonNull RegistryState state) {
    }

    public final void reset() {
    }
}
