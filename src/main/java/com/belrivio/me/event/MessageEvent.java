/*
 * Event carrying an integer code, taken from the constants below, and an optional Bundle payload.
 * The payload stays null until setBundle is called, so receivers must allow for a missing bundle.
 */
package com.belrivio.me.event;

import android.os.Bundle;

public class MessageEvent {

    public static final int SET_BG_COLOR = 1;
    public static final int SET_BG_PICTURE = 2;
    public static final int DISMISS_BG_DIALOG = 3;
    public static final int AD_LOAD_READY = 4;
    public static final int AD_LOAD_WAIT = 5;
    public static final int SHOW_BANNER = 6;
    public static final int REMOVE_BANNER = 7;
    public static final int PAY_NO_AD = 10;
    public static final int REMOVE_AD = 11;
    public static final int UPDATE_PRICE = 12;


    /**
     * Public and mutable, so a receiver can read the code directly without a getter.
     */
    public int what;
    private Bundle bundle;

    public MessageEvent(int what) {
        this.what = what;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
