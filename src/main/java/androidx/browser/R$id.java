/*
 * Holds the view IDs of the browser-actions menu: its header text, item list and menu view, plus
 * each row's icon and text, all assigned in the static block with no instances allowed.
 */
package androidx.browser;

public final class R$id {
    public static final int browser_actions_header_text;
    public static final int browser_actions_menu_item_icon;
    public static final int browser_actions_menu_item_text;
    public static final int browser_actions_menu_items;
    public static final int browser_actions_menu_view;

    static {
        browser_actions_header_text = 2131361927;
        browser_actions_menu_items = 2131361930;
        browser_actions_menu_view = 2131361931;
        browser_actions_menu_item_text = 2131361929;
        browser_actions_menu_item_icon = 2131361928;
    }

    private R$id() {
        super();
    }
}
