// Stand-in for Google Mobile Ads' MobileAds: initialisation completes at once, with no mediation adapters.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        FullScreenAd.onMain(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
