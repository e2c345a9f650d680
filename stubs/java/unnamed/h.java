// Stand-in for the log switch of the com.ad.manager cross-promotion SDK (not served by any registry).
package unnamed;

public final class h {
    /** Set by AdManager.log; the stand-in writes no log of its own. */
    public static boolean a;
}
