/*
 * Immutable boolean flag; the two-argument constructor ignores its int.
 */
package unnamed;

public final class BooleanHolder {

  public final boolean enabled;

  public BooleanHolder(boolean enabled) {
    this.enabled = enabled;
  }

  public BooleanHolder(boolean enabled, int ignored) {
    this.enabled = enabled;
  }
}
