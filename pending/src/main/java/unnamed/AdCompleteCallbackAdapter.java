/*
 * Forwards completion and failure events to one of the AdRouter notification methods, picking the
 * plain or the hide-button variant from the type fixed at construction.
 */
package unnamed;

import com.belrivio.me.model.ad.AdCompleteRouterCallback;
import com.belrivio.me.model.ad.AdRouter;

public final class AdCompleteCallbackAdapter implements OnCompleteListener, OnFailureListener, OnCompletionListener {
    public final int type;
    public final AdCompleteRouterCallback callback;

    public AdCompleteCallbackAdapter(AdCompleteRouterCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        // Only type 2 reports the plain finished event; any other type, such as 0, reports the
        // hide-button finished event.
        switch (this.type) {
            case 2:
                AdRouter.notifyAdCompleteFinished(this.callback);
                return;
            default:
                AdRouter.notifyHideButtonAdCompleteFinished(this.callback);
        }
    }

    @Override
    public void onFailure() {
        // Failure splits differently: type 0 reports the plain next event, while every other type,
        // 2 included, reports the hide-button next event.
        switch (this.type) {
            case 0:
                AdRouter.notifyAdCompleteNext(this.callback);
                return;
            default:
                AdRouter.notifyHideButtonAdCompleteNext(this.callback);
        }
    }
}
