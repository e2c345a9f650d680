/*
 * When run, makes one of two static calls with the captured LevelPlayInitListener, init data and
 * config. Mode 0 calls ul$a.b, and any other mode calls ul$b.b.
 */
package unnamed;

import com.ironsource.ul$a;
import com.ironsource.ul$b;
import com.unity3d.mediation.LevelPlayInitListener;

public final class InitRunnable implements Runnable {
    public final int mode;
    public final LevelPlayInitListener listener;
    public final com.ironsource.ib initData;
    public final com.ironsource.mr config;

    /**
     * Mode is the last parameter here but is the switch key in run.
     */
    public InitRunnable(LevelPlayInitListener listener, com.ironsource.ib initData, com.ironsource.mr config, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.initData = initData;
        this.config = config;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        LevelPlayInitListener listener = this.listener;
        com.ironsource.ib initData = this.initData;
        com.ironsource.mr config = this.config;
        switch (mode) {
            case 0:
                ul$a.b(listener, initData, config);
                break;
            default:
                ul$b.b(listener, initData, config);
                break;
        }
    }
}
