// Stand-in for what Google Mobile Ads' interstitial, rewarded and app-open ads share: shown as a full-screen "Ad" panel that closes itself after a few seconds, or at a tap.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class FullScreenAd {
    /** How long the panel stays before it closes itself, as a watched ad ends. */
    private static final long SHOW_MS = 3000;

    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Ad callbacks arrive on the main thread, after the call that caused them has returned. */
    public static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    /**
     * Ignored, so paid events never fire here.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    /**
     * Covers the activity with the panel, then reports it shown. The ad ends after SHOW_MS or at a
     * tap on the panel, whichever comes first: watched runs first (a rewarded ad pays out there),
     * then the panel goes and the ad reports itself dismissed.
     */
    protected void showPanel(Activity activity, Runnable watched) {
        onMain(() -> {
            TextView panel = AdView.panel(activity);
            Runnable end = () -> {
                // The tap and the timer both call end; this check keeps it to one run.
                if (panel.getParent() == null) {
                    return;
                }
                ((ViewGroup) panel.getParent()).removeView(panel);
                if (watched != null) {
                    watched.run();
                }
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            };
            panel.setOnClickListener(v -> end.run());
            activity.addContentView(panel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            new Handler(Looper.getMainLooper()).postDelayed(end, SHOW_MS);
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdImpression();
            }
        });
    }
}
