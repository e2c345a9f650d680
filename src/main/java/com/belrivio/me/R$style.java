/*
 * Holds int identifiers for the app's style and theme resources, read statically where Android
 * APIs take a style resource ID.
 */
package com.belrivio.me;

public final class R$style {
  public static final int AppTheme = 2131951625;

  public static final int EditTextStyle_Alignment = 2131951856;

  public static final int MyCustomTextAppearance = 2131951884;

  public static final int RadioButtonStyle = 2131951899;

  public static final int TabLayoutStyle = 2131951939;

  public static final int TabStyle = 2131951940;

  public static final int TextViewStyle_TextDirection = 2131952041;

  public static final int Theme_App_Starting = 2131952042;

  public static final int Theme_WebView_LightMinimal = 2131952125;

  /**
   * The private constructor blocks instantiation, because only the static fields are used.
   */
  private R$style() {}
}
