/*
 * Immutable holder for one e52 value set at construction.
 */
package unnamed;

public final class ValueHolder {

  public final e52 value;

  public ValueHolder(e52 value) {
    this.value = value;
  }
}
