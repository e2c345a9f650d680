// Stand-in for the core of the com.ad.manager cross-promotion SDK (not served by any registry): it holds no ads, so every request fails and nothing is shown.
package unnamed;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ad.manager.model.ad.AdCallback;
import com.ad.manager.model.ad.AdListCallback;
import com.ad.manager.model.ad.AdListener;
import com.google.firebase.FirebaseApp;

/**
 * The core behind com.ad.manager.AdManager; the method names are the ones AdManager calls.
 */
public final class c {

    private static final c INSTANCE = new c();

    private Application app;
    private AdListener listener;
    private boolean payRemoveAd;
    private boolean vipRemoveAd;

    public static c b() {
        return INSTANCE;
    }

    /** init: the (empty) ad list is loaded at once, which a state listener set earlier is told. */
    public void a(Application app, String appName) {
        this.app = app;
        if (listener != null) listener.onSuccess();
    }

    /** setOnStateListener: once init has run the (empty) ad list counts as loaded, and the listener is told. */
    public void a(AdListener listener) {
        this.listener = listener;
        if (app != null && listener != null) listener.onSuccess();
    }

    /** getFirebaseApp */
    public FirebaseApp a() {
        return FirebaseApp.getInstance();
    }

    /** clickAd: opens the store page of the package. */
    public boolean a(String packageName) {
        if (app == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** payRemoveAd */
    public void g() {
        payRemoveAd = true;
    }

    /** isPayRemoveAd */
    public boolean d() {
        return payRemoveAd;
    }

    /** getAllAd */
    public void a(AdListCallback callback) {
        callback.onFailure();
    }

    /** showRandomAd */
    public void a(boolean isHomePress, AdCallback callback) {
        callback.onFailure();
    }

    /** getRandomAdList */
    public void a(boolean isVipRemove, int count, AdListCallback callback) {
        callback.onFailure();
    }

    /** isShowAd: there is no ad to show. */
    public boolean b(boolean isVipOpen) {
        return false;
    }

    /** isVipRemoveAd */
    public boolean e() {
        return vipRemoveAd;
    }

    /** updateVipRemoveAdState */
    public void d(boolean state) {
        vipRemoveAd = state;
    }

    /** updatePayRemoveAd */
    public void c(boolean state) {
        payRemoveAd = state;
    }
}
