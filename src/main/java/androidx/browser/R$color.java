/*
 * Holds the integer resource IDs of the four colors used by the browser-actions menu, set once in
 * the static block; the private constructor prevents instances.
 */
package androidx.browser;

public final class R$color {
    public static final int browser_actions_bg_grey;
    public static final int browser_actions_divider_color;
    public static final int browser_actions_text_color;
    public static final int browser_actions_title_color;

    static {
        browser_actions_text_color = 2131099715;
        browser_actions_title_color = 2131099716;
        browser_actions_bg_grey = 2131099713;
        browser_actions_divider_color = 2131099714;
    }

    private R$color() {
        super();
    }
}
