/*
 * Static accessors that each return MyApp.instance and throw an uninitialized-property error while
 * it is unset, so none may be called before the instance is assigned.
 */
package unnamed;

import com.belrivio.me.base.MyApp;

import kotlin.jvm.internal.Intrinsics;

public final class AppHolder {
    public static MyApp getApp(){
        MyApp app = MyApp.instance;
        if (app == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        return app;
    }

    public static MyApp getContext() {
        return getApp();
    }

    public static MyApp getAppContext() {
        return getApp();
    }

    public static MyApp get() {
        return getApp();
    }

    public static MyApp getInstance() {
        return getApp();
    }
}
