/*
 * Represents the single JSON null element, whose literal text is "null"; both the class annotation
 * and serializer() point to NullValueSerializer.
 */
package unnamed;

@SerializableWith(with = NullValueSerializer.class)
public final class JsonNull extends PrimitiveElement {
    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public String getLiteral() {
        return "null";
    }

    public final ValueSerializer serializer() {
        return NullValueSerializer.INSTANCE;
    }
}
