// Stand-in for Google Play Billing's InAppMessageResponseListener.
package com.android.billingclient.api;

public interface InAppMessageResponseListener {
    void onInAppMessageResponse(InAppMessageResult result);
}
