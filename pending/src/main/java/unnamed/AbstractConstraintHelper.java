/*
 * Abstract extension of c42 that declares no members of its own.
 */
package unnamed;

public abstract class AbstractConstraintHelper extends c42 {}
