/*
 * Holds one shared JsonOptions built from five short keys.
 */
package unnamed;

public abstract class JsonKeys {
    public static final JsonOptions keys = JsonOptions.of("nm", "p", "s", "r", "hd");
}
