/*
 * Packs an ad listener, its LevelPlayAdInfo and an int kind into a Runnable so one ad callback can
 * be posted and run later. run() passes the stored listener and info to one static method on the
 * listener's class, picked by kind.
 */
package unnamed;

import com.unity3d.mediation.LevelPlayAdInfo;

// Runs one ad event callback, chosen by kind
public final class AdEventRunnable implements Runnable {

    public final int kind;

    public final com.ironsource.dl listener;

    public final LevelPlayAdInfo info;

    public AdEventRunnable(com.ironsource.dl listener, LevelPlayAdInfo adInfo, int i) {
        this.kind = i;
        this.listener = listener;
        this.info = adInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                com.ironsource.dl.l(this.listener, this.info);
                break;
            case 1:
                com.ironsource.dl.u(this.listener, this.info);
                break;
            case 2:
                com.ironsource.dl.i(this.listener, this.info);
                break;
            case 3:
                com.ironsource.dl.v(this.listener, this.info);
                break;
            case 4:
                com.ironsource.dl.p(this.listener, this.info);
                break;
            // Every kind outside 0 to 4, such as 5 or a negative value, lands in this default
            // branch.
            default:
                com.ironsource.dl.g(this.listener, this.info);
                break;
        }
    }
}
