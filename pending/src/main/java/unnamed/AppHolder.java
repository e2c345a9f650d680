package unnamed;

import com.belrivio.me.base.MyApp;

public final class AppHolder {
    /**
     * Throws instead of returning null when MyApp.instance is not yet set.
     */
    public static MyApp getApp(){
        MyApp app = MyApp.instance;
        if (app == null) {
            NullCheckUtils.throwUninitializedProperty("instance");
            throw null;
        }
        return app;
    }
}
