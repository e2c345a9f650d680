/*
 * Deserialising an instance yields UserProfileHolder.instance instead of a new object, because
 * readResolve replaces what was read.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {
    private static final long serialVersionUID = 0;
    public static final SerializableSingleton instance = new SerializableSingleton();

    private final Object readResolve() {
        return UserProfileHolder.instance;
    }
}
