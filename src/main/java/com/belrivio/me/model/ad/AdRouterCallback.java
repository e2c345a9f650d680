package com.belrivio.me.model.ad;

/**
 * Single argument-free callback telling the caller to proceed to the next step.
 */
public interface AdRouterCallback {
    void onNext();
}
