package unnamed;

import android.adservices.topics.GetTopicsRequest;
import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.ironsource.xr$b;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.unity3d.mediation.LevelPlayInitListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Runnable that holds a selector, a target and an argument, and when run casts the target and
 * argument to the types expected by one of 27 static helpers in the AppLovin and ironSource SDK
 * packages, then calls that helper. One class serves many posted callbacks: whoever posts it picks
 * the selector, and the pair must match that selector's types, or a non-null value of another type
 * makes a cast throw ClassCastException. Selectors 0 to 25 each name one helper, and any other
 * value, including a negative one, reaches the last branch.
 */
public final class DispatchRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The switch reads the final selector field, so a given instance takes the same branch
        // every time it runs.
        switch (selector) {
            // Selectors 2 to 6, 10, 16, 17, 19, 21 and 24 call into com.applovin.impl; all the
            // others call into com.ironsource or its nested packages.
            case 0:
                com.ironsource.oq.b((com.ironsource.oq) this.target, (com.ironsource.rj) this.argument);
                return;
            case 1:
                com.ironsource.ou.c((com.ironsource.ou) this.target, (TestSuiteActivity) this.argument);
                return;
            case 2:
                com.applovin.impl.p1.a((com.applovin.impl.p1) this.target, (String) this.argument);
                return;
            // Selectors 3, 4 and 5 share one target type and differ only in the argument: a List,
            // a String, or a GetTopicsRequest from the Android ad services topics API.
            case 3:
                com.applovin.impl.sdk.q.e((com.applovin.impl.sdk.q) this.target, (List) this.argument);
                return;
            case 4:
                com.applovin.impl.sdk.q.c((com.applovin.impl.sdk.q) this.target, (String) this.argument);
                return;
            case 5:
                com.applovin.impl.sdk.q.a((com.applovin.impl.sdk.q) this.target, (GetTopicsRequest) this.argument);
                return;
            case 6:
                com.applovin.impl.q0.a((com.applovin.impl.q0) this.target, (Activity) this.argument);
                return;
            case 7:
                com.ironsource.qq.b((com.ironsource.qq) this.target, (IronSourceError) this.argument);
                return;
            case 8:
                com.ironsource.qq.c((com.ironsource.qq) this.target, (RewardedAd) this.argument);
                return;
            case 9:
                com.ironsource.ru.g((com.ironsource.ru) this.target, (String) this.argument);
                return;
            case 10:
                com.applovin.impl.t1.D((com.applovin.impl.t1) this.target, (String) this.argument);
                return;
            // For 11 to 13 the target is a listener interface, not an SDK object, and the argument
            // is handed to the static helper beside it.
            case 11:
                com.ironsource.uj.c((InitListener) this.target, (com.ironsource.mr) this.argument);
                return;
            case 12:
                com.ironsource.ul.b((LevelPlayInitListener) this.target, (com.ironsource.mr) this.argument);
                return;
            case 13:
                com.ironsource.ul.e((LevelPlayInitListener) this.target, (com.ironsource.el) this.argument);
                return;
            case 14:
                com.ironsource.sdk.controller.v.i((com.ironsource.sdk.controller.v) this.target, (String) this.argument);
                return;
            case 15:
                com.ironsource.sdk.controller.v.r.a((com.ironsource.sdk.controller.v.r) this.target, (String) this.argument);
                return;
            // Selectors 16 and 17 share the v3 target: 16 passes a WebView and 17 a String.
            case 16:
                com.applovin.impl.v3.a((com.applovin.impl.v3) this.target, (WebView) this.argument);
                return;
            case 17:
                com.applovin.impl.v3.f((com.applovin.impl.v3) this.target, (String) this.argument);
                return;
            // Selectors 18 and 20 both pass an array of com.ironsource.gp, and 21 and 24 both pass
            // a MaxErrorImpl; 21 and 22 use two different classes named x5 from separate packages.
            case 18:
                com.ironsource.vu.j((com.ironsource.vu) this.target, (com.ironsource.gp[]) this.argument);
                return;
            case 19:
                com.applovin.impl.w7.a((com.applovin.impl.w7) this.target, (WeakReference) this.argument);
                return;
            case 20:
                com.ironsource.wu.b((com.ironsource.wu) this.target, (com.ironsource.gp[]) this.argument);
                return;
            case 21:
                com.applovin.impl.x5.m((com.applovin.impl.x5) this.target, (MaxErrorImpl) this.argument);
                return;
            case 22:
                com.ironsource.x5.H((com.ironsource.x5) this.target, (com.ironsource.ov) this.argument);
                return;
            // Selector 23 is the only one whose target is an Android Context.
            case 23:
                xr$b.b((Context) this.target, (com.ironsource.kr) this.argument);
                return;
            case 24:
                com.applovin.impl.y5.e((com.applovin.impl.y5) this.target, (MaxErrorImpl) this.argument);
                return;
            case 25:
                com.ironsource.yl.a((com.ironsource.yl) this.target, (String) this.argument);
                return;
            // Any selector outside 0 to 25 lands here and casts the target to com.ironsource.qr,
            // so an unknown selector fails only when those casts fail.
            default:
                com.ironsource.yr.i((com.ironsource.qr) this.target, (IronSourceError) this.argument);
                return;
        }
    }
}
