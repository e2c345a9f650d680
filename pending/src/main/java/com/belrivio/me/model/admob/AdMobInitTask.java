/*
 * Bundles a manager, a context and AdMob settings into a no-argument Kotlin function, so SDK
 * initialization can be handed around and run later; invoke forwards all three to initializeSdk
 * and returns its result.
 */
package com.belrivio.me.model.admob;

import android.content.Context;

import com.belrivio.me.model.bean.AdMob;

import kotlin.jvm.functions.Function0;

public final class AdMobInitTask implements Function0 {

    public final AdMobManager adMobManager;

    public final Context context;

    public final AdMob adMob;

    public AdMobInitTask(AdMobManager adMobManager, Context context, AdMob adMob) {
        this.adMobManager = adMobManager;
        this.context = context;
        this.adMob = adMob;
    }

    @Override
    public final Object invoke() {
        return AdMobManager$initializeAdMobSdk$1$1.initializeSdk(this.adMobManager, this.context, this.adMob);
    }
}
