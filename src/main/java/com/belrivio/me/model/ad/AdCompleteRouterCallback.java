package com.belrivio.me.model.ad;

/**
 * Declares three argument-free notifications: ad shown, move on, and complete.
 */
public interface AdCompleteRouterCallback {
    void onShowAD();

    void onNext();

    void onComplete();
}
