/*
 * Holds animation resource identifiers as static int constants; a private constructor prevents
 * instances.
 */
package com.belrivio.me;

public final class R$anim {
    public static final int anim_fav_rotate=0x7f01000c;
    public static final int gift_shake_anim=0x7f010022;
    public static final int promotion_pulse_anim=0x7f010032;
    public static final int slide_in_right=0x7f010033;

    private R$anim() {}
}
