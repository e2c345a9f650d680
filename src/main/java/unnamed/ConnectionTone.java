/*
 * Four connection tone levels, ordered from unknown through info and warning to error.
 */
package unnamed;

public enum ConnectionTone {
  CT_UNKNOWN,

  CT_INFO,

  CT_WARNING,

  CT_ERROR,
}
