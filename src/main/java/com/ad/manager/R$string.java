/*
 * Holds the resource ID of the app name string; not instantiable.
 */
package com.ad.manager;

public final class R$string {
    public static final int app_name;

    static {
        app_name = 2131886124;
    }

    private R$string() {
        super();
    }
}
