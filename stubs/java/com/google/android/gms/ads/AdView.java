// Stand-in for Google Mobile Ads' AdView: a banner that loads at once and shows a solid panel with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    /** The placeholder that every stand-in ad shows. */
    static TextView panel(Context context) {
        TextView panel = new TextView(context);
        panel.setText("Ad");
        panel.setTextColor(Color.WHITE);
        panel.setTextSize(18);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(0xFF455A64);
        panel.setContentDescription("Ad");
        return panel;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Drops the listener; unlike the real view, no paid event ever fires.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /** Loads on the main thread, as the real view answers: the panel appears, then onAdLoaded. */
    public void loadAd(AdRequest request) {
        FullScreenAd.onMain(() -> {
            if (getChildCount() == 0) {
                // Pixel height, rounded: 50 dp at density 2.75 gives 138.
                int height = adSize == null ? LayoutParams.MATCH_PARENT
                        : (int) (adSize.getHeight() * getResources().getDisplayMetrics().density + 0.5f);
                addView(panel(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            responseInfo = new ResponseInfo();
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
