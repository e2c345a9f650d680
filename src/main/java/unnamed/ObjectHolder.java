/*
 * Mutable holder for one Object value, null until assigned.
 */
package unnamed;

public final class ObjectHolder {

  public Object value;
}
