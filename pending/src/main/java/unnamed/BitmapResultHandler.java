/*
 * Delivers the results of an asynchronous bitmap job to a MainActivity reached through the
 * holder's reference, and reports errors to MobclickAgent analytics. The stream first calls
 * onSubscribe, which registers the subscription with the host. It then calls onNext, which stores
 * and dispatches the "src" bitmap and closes the loading dialog, or onError, which closes that
 * dialog and shows the no-face dialog. accept serves as a separate error consumer, and onSubscribe
 * is the only callback with no null check on the reference.
 */
package unnamed;

import android.graphics.Bitmap;

import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.PhotoHistoryManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public final class BitmapResultHandler implements Consumer2, StreamObserver {
    /**
     * Selects the switch branch in accept; both branches currently run identical code, so any int
     * value gives the same report.
     */
    public final int mode;
    /**
     * Each callback reads the reference again, so a reference cleared between callbacks is seen at
     * the next one.
     */
    public final ActivityHolder target;

    public BitmapResultHandler(ActivityHolder holder, int mode) {
        this.mode = mode;
        this.target = holder;
    }

    @Override
    public void accept(Object value) {
        // Either mode reports the throwable's message against the host context; as in onError, a
        // null reference is skipped.
        if (this.target.reference == null) {
            return;
        }
        switch (this.mode) {
            case 0:
                Throwable throwable = (Throwable) value;
                // The double cast throws ClassCastException unless the referenced object is both
                // an ActivityReference and a DisposableHost.
                DisposableHost host = (DisposableHost) (ActivityReference) this.target.reference;
                MobclickAgent.reportError(host.getContext(), throwable.getMessage());
                break;
            default:
                Throwable throwable2 = (Throwable) value;
                DisposableHost host2 = (DisposableHost) (ActivityReference) this.target.reference;
                MobclickAgent.reportError(host2.getContext(), throwable2.getMessage());
                break;
        }
    }

    /**
     * The reference must already be set here, because addDisposable is called on it without a null
     * check.
     */
    @Override
    public void onSubscribe(DisposableHandle disposable) {
        ((DisposableHost) (ActivityReference) this.target.reference).addDisposable(disposable);
    }

    /**
     * The loading dialog is already closed by onNext or onError, so completion has nothing left to
     * do.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable throwable) {
        ActivityReference activityReference = (ActivityReference) this.target.reference;
        if (activityReference == null) {
            return;
        }
        DisposableHost disposableHost = (DisposableHost) activityReference;
        ((MainActivity) disposableHost).dismissLoadingDialog2();
        // The loading dialog is closed before the no-face dialog opens, so the two are not on
        // screen together.
        DisposableHost disposableHost2 = (DisposableHost) ((ActivityReference) this.target.reference);
        ((MainActivity) disposableHost2).showNoFaceDialog();
    }

    @Override
    public void onNext(Object obj) {
        Map map = (Map) obj;
        // The value is a null bitmap if the map has no "src" key, and then nothing is dispatched,
        // but the dialog below is still closed.
        Bitmap bitmap = (Bitmap) map.get("src");
        ActivityReference activityReference = (ActivityReference) this.target.reference;
        if (activityReference == null) {
            return;
        }
        // Recycled bitmaps are skipped because drawing a recycled Bitmap throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            DisposableHost disposableHost = (DisposableHost) ((ActivityReference) this.target.reference);
            MainActivity mainActivity = (MainActivity) disposableHost;
            int pendingType = mainActivity.pendingType;
            // results of these types are also kept in the photo history
            switch (pendingType) {
                case 7:
                case 8:
                case 10:
                case 11:
                    PhotoHistoryManager.addBitmap(mainActivity, bitmap);
                    break;
            }
            // This runs after the optional history save, so the stored bitmap is the same instance
            // the fragment receives.
            mainActivity.dispatchBitmapToFragment(bitmap);
        }
        // This is reached for a missing, recycled or usable bitmap alike, so the loading dialog
        // never stays open after onNext.
        DisposableHost disposableHost2 = (DisposableHost) ((ActivityReference) this.target.reference);
        ((MainActivity) disposableHost2).dismissLoadingDialog2();
    }
}
