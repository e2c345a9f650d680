/*
 * Holds the single boolean resource identifier as a static int constant.
 */
package com.belrivio.me;

public final class R$bool {
    public static final int is_tablet_or_large_screen=0x7f050005;

    private R$bool() {}
}
