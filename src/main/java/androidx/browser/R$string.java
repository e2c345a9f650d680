/*
 * Holds resource IDs for the copy-confirmation toast text and the three fallback menu labels for
 * copying a link, sharing it or opening it in a browser; not instantiable.
 */
package androidx.browser;

public final class R$string {
    public static final int copy_toast_msg;
    public static final int fallback_menu_item_copy_link;
    public static final int fallback_menu_item_open_in_browser;
    public static final int fallback_menu_item_share_link;

    static {
        copy_toast_msg = 2131886367;
        fallback_menu_item_copy_link = 2131886492;
        fallback_menu_item_open_in_browser = 2131886493;
        fallback_menu_item_share_link = 2131886494;
    }

    private R$string() {
        super();
    }
}
