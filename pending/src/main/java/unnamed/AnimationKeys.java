/*
 * Holds two fixed key-name sets built with TypedHolder.of: six element keys and a single shapes
 * key.
 */
package unnamed;

public abstract class AnimationKeys {
    public static final TypedHolder ELEMENT_KEYS = TypedHolder.of("ch", "size", "w", "style", "fFamily", "data");
    public static final TypedHolder SHAPE_KEYS = TypedHolder.of("shapes");
}
