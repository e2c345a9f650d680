/*
 * Lets an implementer report its TypeTag through getType.
 */
package unnamed;

public interface Typed {
    public TypeTag getType();
}
