/*
 * Observes a stream of merged bitmaps and reports errors for an ImagePickerFragment holder. Every
 * callback reads holder.activityRef at call time and does nothing when it is null. onNext expects
 * a Map with "src" and "dst" bitmaps and hands them to MainActivity. onError and onNext both end
 * by dismissing the loading dialog.
 */
package unnamed;

import android.graphics.Bitmap;

import com.belrivio.me.ui.MainActivity;
import com.belrivio.me.util.PhotoHistoryManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public final class MergeBitmapObserver implements Subscriber, Consumer2 {
    public final ImagePickerFragment holder;


    @Override
    public final void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        ((ActivityReference) (BaseView) this.holder.activityRef).addDisposable(disposable);
    }

    @Override
    public void accept(Object o) {
        Throwable th = (Throwable) o;
        // Reports only the message, and only while the view reference is set.
        BaseView baseView = (BaseView) this.holder.activityRef;
        if (baseView == null) {
            return;
        }
        MobclickAgent.reportError(((ActivityReference) baseView).getContext(), th.getMessage());
    }

    @Override
    public void onError(Throwable th) {
        // A stream failure dismisses the loading dialog, then shows the no-face dialog.
        PresenterHolder presenterHolder = this.holder;
        BaseView baseView = (BaseView) presenterHolder.activityRef;
        if (baseView == null) {
            return;
        }
        ((MainActivity) (ActivityReference) baseView).dismissLoadingDialog2();
        ((MainActivity) (ActivityReference) (BaseView) presenterHolder.activityRef).showNoFaceDialog();
    }

    @Override
    public void onNext(Object obj) {
        Map map = (Map) obj;
        Bitmap bitmap = (Bitmap) map.get("src");
        Bitmap bitmap2 = (Bitmap) map.get("dst");
        PresenterHolder presenterHolder = this.holder;
        BaseView baseView = (BaseView) presenterHolder.activityRef;
        if (baseView != null) {
            // The history entry and the detect fragment update only when both bitmaps exist and
            // neither is recycled; the loading dialog is dismissed either way.
            if (bitmap != null && !bitmap.isRecycled() && bitmap2 != null && !bitmap2.isRecycled()) {
                MainActivity mainActivity = (MainActivity) (ActivityReference) (BaseView) presenterHolder.activityRef;
                PhotoHistoryManager.addBitmap(mainActivity, bitmap);
                mainActivity.updateDetectFragment(bitmap, bitmap2);
            }
            ((MainActivity) (ActivityReference) (BaseView) presenterHolder.activityRef).dismissLoadingDialog2();
        }
    }

    public MergeBitmapObserver(ImagePickerFragment imagePickerFragment) {
        this.holder = imagePickerFragment;
    }
}
