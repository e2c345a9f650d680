/*
 * Holds color resource identifiers as static int constants that all share the 0x7f06 upper half,
 * so other code can refer to each color by name instead of a raw integer. The private constructor
 * means no instance is ever created, and callers only read these fields.
 */
package com.belrivio.me;

public final class R$color {
    public static final int accent_color=0x7f060019;
    public static final int back_color=0x7f060035;
    public static final int background_light=0x7f060038;
    public static final int buy_button=0x7f060047;
    public static final int buy_item_bigtext=0x7f060048;
    public static final int buy_item_smalltext=0x7f060049;
    /**
     * The ten checkin_ entries occupy consecutive values from 0x7f06004f to 0x7f060058, ordered by
     * name: bg_dark, bg_light, then button, and so on.
     */
    public static final int checkin_bg_dark=0x7f06004f;
    public static final int checkin_bg_light=0x7f060050;
    public static final int checkin_button=0x7f060051;
    public static final int checkin_button_text=0x7f060052;
    public static final int checkin_completed=0x7f060053;
    public static final int checkin_pending=0x7f060054;
    public static final int checkin_primary=0x7f060055;
    public static final int checkin_secondary=0x7f060056;
    public static final int checkin_text_primary=0x7f060057;
    public static final int checkin_text_secondary=0x7f060058;
    /**
     * The 23 color-prefixed names run without gaps from 0x7f060059 to 0x7f06006f, sorted as
     * character strings so that digits come before uppercase letters and uppercase comes before
     * lowercase. For example, colorF46F84 and colorPrimary both come before colorb3000000.
     */
    public static final int color000000=0x7f060059;
    public static final int color1c1c1c=0x7f06005a;
    public static final int color2E2E2E=0x7f06005b;
    public static final int color333333=0x7f06005c;
    public static final int color3c3c3c=0x7f06005d;
    public static final int color585858=0x7f06005e;
    public static final int color727272=0x7f06005f;
    public static final int color800de6e8=0x7f060060;
    public static final int color802AE5=0x7f060061;
    public static final int color964AF0=0x7f060062;
    public static final int color979797=0x7f060063;
    /**
     * colorAccent, colorPrimary and colorPrimaryDark are placed by that same string order among
     * the other color-prefixed names, so their values are not grouped together.
     */
    public static final int colorAccent=0x7f060064;
    public static final int colorC69EFA=0x7f060065;
    public static final int colorDEDDE0=0x7f060066;
    public static final int colorE0D9F7=0x7f060067;
    public static final int colorEE2D51=0x7f060068;
    public static final int colorF46F84=0x7f060069;
    public static final int colorFFEFEE=0x7f06006a;
    public static final int colorPrimary=0x7f06006b;
    public static final int colorPrimaryDark=0x7f06006c;
    public static final int colorb3000000=0x7f06006d;
    public static final int colorffffff=0x7f06006e;
    public static final int colorffffffff=0x7f06006f;
    public static final int edt_back_color=0x7f0600b6;
    public static final int green=0x7f0600bb;
    public static final int home_desc=0x7f0600be;
    public static final int light_gray=0x7f0600bf;
    public static final int option_circle_normal=0x7f060154;
    public static final int orange=0x7f060155;
    public static final int orange_light=0x7f060156;
    public static final int primary=0x7f060157;
    /**
     * The four promotion_ entries use consecutive values from 0x7f060160 to 0x7f060163.
     */
    public static final int promotion_primary=0x7f060160;
    public static final int promotion_secondary=0x7f060161;
    public static final int promotion_shadow=0x7f060162;
    public static final int promotion_text=0x7f060163;
    public static final int red=0x7f060165;
    /**
     * The three simpletooltip_ entries run from 0x7f06016c to 0x7f06016e, one apart, in name
     * order.
     */
    public static final int simpletooltip_arrow=0x7f06016c;
    public static final int simpletooltip_background=0x7f06016d;
    public static final int simpletooltip_text=0x7f06016e;
    public static final int text_color_primary=0x7f060177;
    public static final int text_color_secondary=0x7f060178;
    public static final int tool_bg=0x7f060179;
    public static final int white=0x7f06018b;

    private R$color() {}
}
