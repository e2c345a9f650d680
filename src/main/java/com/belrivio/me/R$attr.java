/*
 * Holds attribute resource identifiers as static int constants that all share the 0x7f04 upper
 * half, and a private constructor keeps the class a holder of constants only.
 */
package com.belrivio.me;

public final class R$attr {
    /**
     * The constants rise in value in the same order as their names sort alphabetically, from
     * layer_line_color at 0x7f0401fc to wave_width at 0x7f040419.
     */
    public static final int layer_line_color=0x7f0401fc;
    public static final int layer_line_width=0x7f0401fd;
    public static final int max_value=0x7f040291;
    public static final int radar_layer=0x7f040305;
    public static final int radar_line_color=0x7f040306;
    public static final int radar_line_enable=0x7f040307;
    public static final int radar_line_width=0x7f040308;
    public static final int second_wave_color=0x7f04032e;
    public static final int space_width=0x7f04034d;
    /**
     * The eight star_ attributes take consecutive values from 0x7f04035b to 0x7f040362, in name
     * order.
     */
    public static final int star_height=0x7f04035b;
    public static final int star_hollow=0x7f04035c;
    public static final int star_isIndicator=0x7f04035d;
    public static final int star_max=0x7f04035e;
    public static final int star_orientation=0x7f04035f;
    public static final int star_rating=0x7f040360;
    public static final int star_solid=0x7f040361;
    public static final int star_width=0x7f040362;
    public static final int vertex_line_color=0x7f040406;
    public static final int vertex_line_width=0x7f040407;
    public static final int vertex_text=0x7f040408;
    public static final int vertex_text_color=0x7f040409;
    public static final int vertex_text_offset=0x7f04040a;
    public static final int vertex_text_size=0x7f04040b;
    /**
     * The four wave_ attributes use consecutive values from 0x7f040416 to 0x7f040419.
     */
    public static final int wave_bg_color=0x7f040416;
    public static final int wave_color=0x7f040417;
    public static final int wave_height=0x7f040418;
    public static final int wave_width=0x7f040419;

    private R$attr() {}
}
