/*
 * A Runnable that carries a target, a LevelPlayAdError and a LevelPlayAdInfo. run() passes all
 * three to a static method of com.ironsource.gl: i when action is 0, and k for any other action
 * value.
 */
package unnamed;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class LevelPlayErrorRunnable implements Runnable {
    public final int action;
    public final com.ironsource.gl target;
    public final LevelPlayAdError error;
    public final LevelPlayAdInfo adInfo;

    public LevelPlayErrorRunnable(com.ironsource.gl target, LevelPlayAdError levelPlayAdError, LevelPlayAdInfo levelPlayAdInfo, int action) {
        this.action = action;
        this.target = target;
        this.error = levelPlayAdError;
        this.adInfo = levelPlayAdInfo;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                com.ironsource.gl.i(this.target, this.error, this.adInfo);
                return;
            default:
                com.ironsource.gl.k(this.target, this.error, this.adInfo);
                return;
        }
    }
}
