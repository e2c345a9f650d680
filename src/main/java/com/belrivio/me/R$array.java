/*
 * Holds array resource identifiers as static int constants; instances cannot be created.
 */
package com.belrivio.me;

public final class R$array {
    public static final int camera_tip=0x7f030000;
    public static final int oldhd_name=0x7f030001;
    public static final int radar_view_points=0x7f030003;
    public static final int years_name=0x7f030004;

    private R$array() {}
}
