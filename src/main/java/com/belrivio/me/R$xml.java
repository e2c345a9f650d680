/*
 * Holds int identifiers for the app's XML resource files, read statically by callers.
 */
package com.belrivio.me;

public final class R$xml {
  public static final int file_paths = 2132082689;

  public static final int network_security_config = 2132082692;

  public static final int remote_config_defaults = 2132082693;

  private R$xml() {}
}
