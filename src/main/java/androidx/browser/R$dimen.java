/*
 * Holds resource IDs for the browser-actions context menu's maximum width and minimum padding; a
 * private constructor prevents instances.
 */
package androidx.browser;

public final class R$dimen {
    public static final int browser_actions_context_menu_max_width;
    public static final int browser_actions_context_menu_min_padding;

    static {
        browser_actions_context_menu_max_width = 2131165275;
        browser_actions_context_menu_min_padding = 2131165276;
    }

    private R$dimen() {
        super();
    }
}
