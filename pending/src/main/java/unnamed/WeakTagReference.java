/*
 * Weakly references a TagOwner while strongly keeping an associated payload object.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakTagReference extends WeakReference {
    /**
     * The payload is held strongly, so it stays reachable even after the owner is collected.
     */
    public final Object payload;

    public WeakTagReference(TagOwner owner, Object obj) {
        super(owner);
        this.payload = obj;
    }
}
