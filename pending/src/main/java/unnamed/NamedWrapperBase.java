/*
 * An abstract NamedEntity subclass that passes its string straight to the parent constructor.
 */
package unnamed;

public abstract class NamedWrapperBase extends NamedEntity {
    public NamedWrapperBase(String str) {
        super(str);
    }
}
