/*
 * Holds resource IDs of the browser-actions context menu page layout and its row layout; not
 * instantiable.
 */
package androidx.browser;

public final class R$layout {
    public static final int browser_actions_context_menu_page;
    public static final int browser_actions_context_menu_row;

    static {
        browser_actions_context_menu_page = 2131558444;
        browser_actions_context_menu_row = 2131558445;
    }

    private R$layout() {
        super();
    }
}
