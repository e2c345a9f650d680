/*
 * Serializer for a type with no values. Serialize and deserialize both throw a serialization
 * error, and the descriptor is a shared singleton.
 */
package unnamed;

public final class NothingSerializer implements Serializer {
    /**
     * Stateless, so this one shared instance is used.
     */
    public static final NothingSerializer INSTANCE = new NothingSerializer();
    public static final NothingDescriptor descriptor = NothingDescriptor.INSTANCE;

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new SerializationError("'kotlin.Nothing' does not have instances");
    }

    @Override
    public final ElementDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        throw new SerializationError("'kotlin.Nothing' cannot be serialized");
    }
}
