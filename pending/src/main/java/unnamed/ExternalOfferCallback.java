/*
 * Turns the Bundle returned by the external-offer availability service call into a BillingResult
 * and hands it to the listener, which each call to zza reaches exactly once. A null bundle yields
 * a fixed result and a logged failure. Otherwise the response code and message are read from the
 * bundle. A nonzero code is also written to the log and reported as a failure tagged with the
 * request ID.
 */
package unnamed;

import android.os.Bundle;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.zzcg;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzhx;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zzil;

public final class ExternalOfferCallback extends zzai {
    public final ExternalOfferAvailabilityListener listener;
    public final BillingReporter reporter;
    public final int requestId;

    public ExternalOfferCallback(ExternalOfferAvailabilityListener externalOfferAvailabilityListener, BillingLogger billingLogger, int i) {
        this.listener = externalOfferAvailabilityListener;
        this.reporter = billingLogger;
        this.requestId = i;
    }

    @Override
    public final void zza(Bundle bundle) {
        BillingResult response;
        BillingReporter billingReporter = this.reporter;
        ExternalOfferAvailabilityListener externalOfferAvailabilityListener = this.listener;
        int i = this.requestId;
        // Both branches fill response, so the listener is reached even when the service returned
        // nothing.
        if (bundle == null) {
            zzie reason = zzie.NULL_BUNDLE_FROM_IS_EXTERNAL_PAYMENT_AVAILABLE_SERVICE_CALL;
            BillingResult billingResult = com.android.billingclient.api.i.h;
            int initMarker = zzcg.zza;
            zzhx event = zzcg.zzb(reason, 23, billingResult, null, zzil.BROADCAST_ACTION_UNSPECIFIED);
            // The reporter is cast to BillingLogger, which holds because the constructor accepts
            // only a BillingLogger.
            BillingLogger billingLogger = (BillingLogger) billingReporter;
            billingLogger.logFailure(event, i);
            response = billingResult;
        } else {
            int zzb = zzc.zzb(bundle, "BillingClient");
            BillingResult result = com.android.billingclient.api.i.a(zzb, zzc.zzj(bundle, "BillingClient"));
            // A code of 0 passes its result on without logging; any other code, say 3, is logged
            // and reported first and is still delivered.
            if (zzb != 0) {
                zzc.zzn("BillingClient", "isExternalOfferAvailableAsync() failed. Response code: " + zzb);
                zzie failureReason = zzie.BILLING_RESULT_RECEIVED_FROM_PHONESKY;
                int failureMarker = zzcg.zza;
                zzhx failureEvent = zzcg.zzb(failureReason, 23, result, null, zzil.BROADCAST_ACTION_UNSPECIFIED);
                BillingLogger failureLogger = (BillingLogger) billingReporter;
                failureLogger.logFailure(failureEvent, i);
            }
            response = result;
        }
        externalOfferAvailabilityListener.onExternalOfferAvailabilityResponse(response);
    }
}
