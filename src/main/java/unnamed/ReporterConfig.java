package unnamed;

/**
 * Settings of the app-wide error Reporter: the listener that hears each error it reports.
 */
public final class ReporterConfig {

    public interface ErrorListener {
        void onError(Throwable error);
    }

    /**
     * Null until set; a new listener replaces the old one rather than adding to it.
     */
    public ErrorListener errorListener;

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }
}
