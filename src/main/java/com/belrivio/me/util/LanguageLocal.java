/*
 * Shared Locale constants built from a language code only, with empty country and variant, except
 * Arabic, which also carries the SA region.
 */
package com.belrivio.me.util;

import java.util.Locale;

public class LanguageLocal {
    /**
     * Fields are public and non-final, so any caller can reassign a shared locale.
     */
    public static Locale Spanish   = new Locale("es","","");    // 西班牙语
    public static Locale Hindi     = new Locale("hi","","");      // 印地语
    public static Locale Indonesisch= new Locale("in","","");//印度尼西亚语
    public static Locale Portuguess = new Locale("pt","","");      // 葡萄牙语
    public static Locale Russian    = new Locale("ru","","");      // 俄语
    public static Locale Thai       = new Locale("th","","");      // 泰语
    public static Locale Turkish    = new Locale("tr","","");      // 土耳其语
    public static Locale Vietnamese = new Locale("vi","","");      // 越南语

    public static Locale Arabic = new Locale("ar","SA","");
}
