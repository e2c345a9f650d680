/*
 * Holds dimension resource identifiers as static int constants that share the 0x7f07 upper half.
 * Other code reads these fields by name, and the private constructor prevents instances.
 */
package com.belrivio.me;

public final class R$dimen {
    /**
     * The 47 dimens entries run consecutively from 0x7f0700aa to 0x7f0700d8 and are sorted by name
     * as strings, not by numeric size. For example, dimens126dp and dimens129dp sit between
     * dimens11dp and dimens12dp.
     */
    public static final int dimens10dp=0x7f0700aa;
    /**
     * A dp entry and an sp entry with the same number are separate constants with their own
     * values: dimens10dp is 0x7f0700aa and dimens10sp is 0x7f0700ab.
     */
    public static final int dimens10sp=0x7f0700ab;
    public static final int dimens11dp=0x7f0700ac;
    public static final int dimens126dp=0x7f0700ad;
    public static final int dimens129dp=0x7f0700ae;
    public static final int dimens12dp=0x7f0700af;
    public static final int dimens12sp=0x7f0700b0;
    public static final int dimens138dp=0x7f0700b1;
    public static final int dimens14sp=0x7f0700b2;
    public static final int dimens159dp=0x7f0700b3;
    public static final int dimens16dp=0x7f0700b4;
    public static final int dimens16sp=0x7f0700b5;
    public static final int dimens172dp=0x7f0700b6;
    public static final int dimens17sp=0x7f0700b7;
    public static final int dimens186dp=0x7f0700b8;
    public static final int dimens18sp=0x7f0700b9;
    public static final int dimens196dp=0x7f0700ba;
    public static final int dimens1dp=0x7f0700bb;
    public static final int dimens20dp=0x7f0700bc;
    public static final int dimens212dp=0x7f0700bd;
    public static final int dimens21dp=0x7f0700be;
    public static final int dimens220dp=0x7f0700bf;
    public static final int dimens236dp=0x7f0700c0;
    public static final int dimens23dp=0x7f0700c1;
    public static final int dimens24dp=0x7f0700c2;
    public static final int dimens252dp=0x7f0700c3;
    public static final int dimens28dp=0x7f0700c4;
    public static final int dimens2dp=0x7f0700c5;
    public static final int dimens336dp=0x7f0700c6;
    public static final int dimens33dp=0x7f0700c7;
    public static final int dimens40dp=0x7f0700c8;
    public static final int dimens412dp=0x7f0700c9;
    public static final int dimens44dp=0x7f0700ca;
    public static final int dimens48dp=0x7f0700cb;
    public static final int dimens50dp=0x7f0700cc;
    public static final int dimens53dp=0x7f0700cd;
    public static final int dimens56dp=0x7f0700ce;
    public static final int dimens5dp=0x7f0700cf;
    public static final int dimens60dp=0x7f0700d0;
    public static final int dimens69dp=0x7f0700d1;
    public static final int dimens72dp=0x7f0700d2;
    public static final int dimens75dp=0x7f0700d3;
    public static final int dimens7dp=0x7f0700d4;
    public static final int dimens88dp=0x7f0700d5;
    public static final int dimens8dp=0x7f0700d6;
    public static final int dimens99dp=0x7f0700d7;
    public static final int dimens9dp=0x7f0700d8;
    /**
     * face_area_height and face_area_width are adjacent values, 0x7f0700db and 0x7f0700dc, ordered
     * by name.
     */
    public static final int face_area_height=0x7f0700db;
    public static final int face_area_width=0x7f0700dc;
    /**
     * The four option_ entries take consecutive values from 0x7f0701ea to 0x7f0701ed.
     * simpletooltip_margin comes after them at 0x7f0701f1, the largest value in this class.
     */
    public static final int option_margin_bottom=0x7f0701ea;
    public static final int option_padding=0x7f0701eb;
    public static final int option_padding_horizontal=0x7f0701ec;
    public static final int option_padding_vertical=0x7f0701ed;
    public static final int simpletooltip_margin=0x7f0701f1;

    private R$dimen() {}
}
