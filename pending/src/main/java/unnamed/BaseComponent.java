/*
 * An abstract layer over AbstractComponent with no members of its own.
 */
package unnamed;

public abstract class BaseComponent extends AbstractComponent {
}
