/*
 * Wraps ad loading and playback with signal bookkeeping and timing metrics. load fetches the
 * signaled-ad record for the placement before delegating, and onAdLoaded stamps that record's
 * availability time. play logs the play call, closes the response-to-show timer, opens the
 * show-to-fail and show-to-close timers, stamps and registers the signaled ad, then plays through
 * adInternal with a PlayAdCallback. That callback forwards each playback event to adListener on
 * the UI thread and closes the timer it pairs with: start opens present-to-display, impression
 * closes it and opens display-to-click, and click closes that.
 */
package unnamed

import android.content.Context
import com.vungle.ads.internal.protos.Sdk

/**
 * Base class for Vungle ads played through the ad internal. Records signaled-ad timings
 * and logs metrics for play, show, display, click, close and failure events.
 */
abstract class VungleAd(context: Context, placementId: String, adSize: AdConfig2) : com.vungle.ads.a(context, placementId, adSize), AdPlayable {

    override fun load(adMarkup: String?) {
        // The record is fetched before delegating so it is in place when onAdLoaded runs; when it
        // is null, every signaled-ad timing step is skipped.
        signaledAd = signalManager.getSignaledAd(placementId)
        super.load(adMarkup)
    }

    override fun onAdLoaded(adLoadedPayload: AdLoadedPayload) {
        super.onAdLoaded(adLoadedPayload)
        signaledAd?.let { ad ->
            ad.setAdAvailabilityCallbackTime(System.currentTimeMillis())
        }
    }

    override fun play(context: Context) {
        MetricLogger.logMetric(MetricWrapper(Sdk.SDKMetric.b.PLAY_AD_API), logEntry)
        responseToShowMetric.markEnd()
        MetricLogger.logMetric(responseToShowMetric, logEntry)
        showToFailMetric.markStart()
        showToCloseMetric.markStart()

        signaledAd?.let { ad ->
            ad.setPlayAdTime(System.currentTimeMillis())
            // The gap can only be computed after the play time is set, and the record is
            // registered only after both stamps.
            ad.calculateTimeBetweenAdAvailabilityAndPlayAd()
            signalManager.registerSignaledAd(context, ad)
        }

        adInternal.play(context, PlayAdCallback(this))
    }

    /**
     * Bridges adInternal's playback events to the public listener and the metric timers of the
     * owning ad.
     */
    private class PlayAdCallback(private val ad: VungleAd) : AdEventListener {

        override fun onFailure(error: LoggableException) {
            // Listener calls are posted to the UI thread, while the metric work runs on whichever
            // thread delivered the event; the failure metric also carries the error code as a
            // string.
            UiThreadRunner.runOnUiThread { onFailureLambda6(ad, error) }
            ad.showToFailMetric.markEnd()
            MetricLogger.logMetric(ad.showToFailMetric, ad.logEntry, error.code.toString())
        }

        override fun onAdStart(advertisementId: String?) {
            // Each ad start adds one to the session depth counter before the present-to-display
            // timer begins.
            ad.signalManager.increaseSessionDepthCounter()
            ad.presentToDisplayMetric.markStart()
            UiThreadRunner.runOnUiThread { onAdStartLambda0(ad) }
        }

        override fun onAdImpression(advertisementId: String?) {
            UiThreadRunner.runOnUiThread { onAdImpressionLambda1(ad) }
            ad.presentToDisplayMetric.markEnd()
            MetricLogger.logMetric(ad.presentToDisplayMetric, ad.logEntry)
            ad.displayToClickMetric.markStart()
        }

        override fun onAdEnd(advertisementId: String?) {
            UiThreadRunner.runOnUiThread { onAdEndLambda2(ad) }
            ad.showToCloseMetric.markEnd()
            MetricLogger.logMetric(ad.showToCloseMetric, ad.logEntry)
        }

        override fun onAdClick(advertisementId: String?) {
            UiThreadRunner.runOnUiThread { onAdClickLambda3(ad) }
            ad.displayToClickMetric.markEnd()
            MetricLogger.logMetric(ad.displayToClickMetric, ad.logEntry)
        }

        override fun onAdRewarded(advertisementId: String?) {
            UiThreadRunner.runOnUiThread { onAdRewardedLambda4(ad) }
            // Rewarded and leave-application metrics are logged directly, without a start/end
            // pair.
            MetricLogger.logMetric(ad.rewardedMetric, ad.logEntry)
        }

        override fun onAdLeftApplication(advertisementId: String?) {
            UiThreadRunner.runOnUiThread { onAdLeftApplicationLambda5(ad) }
            MetricLogger.logMetric(ad.leaveApplicationMetric, ad.logEntry)
        }

        companion object {
            private fun onFailureLambda6(ad: VungleAd, error: LoggableException) {
                ad.adListener?.onAdFailedToPlay(ad, error)
            }

            private fun onAdStartLambda0(ad: VungleAd) {
                ad.adListener?.onAdStart(ad)
            }

            private fun onAdImpressionLambda1(ad: VungleAd) {
                ad.adListener?.onAdImpression(ad)
            }

            private fun onAdEndLambda2(ad: VungleAd) {
                ad.adListener?.onAdEnd(ad)
            }

            private fun onAdClickLambda3(ad: VungleAd) {
                ad.adListener?.onAdClicked(ad)
            }

            private fun onAdRewardedLambda4(ad: VungleAd) {
                val listener = ad.adListener
                // The reward is delivered only to listeners that implement RewardedAdListener; any
                // other listener never hears of it.
                if (listener is RewardedAdListener) {
                    (listener as RewardedAdListener).onAdRewarded(ad)
                }
            }

            private fun onAdLeftApplicationLambda5(ad: VungleAd) {
                ad.adListener?.onAdLeftApplication(ad)
            }
        }
    }
}
