/*
 * Holds the constant initialValue, fixed at 0 at compile time.
 */
package unnamed;

import j$.util.concurrent.ConcurrentHashMap;

public abstract class Defaults {
  static {
    new ConcurrentHashMap();
  }

  public static final int initialValue = 0;
}
