package unnamed;

/**
 * Callback to handle results.
 */
public interface ResultCallback2 {

    /**
     * Handle success event.
     */
    void onSuccess();

    /**
     * Handle failure event.
     *
     * @param exception exception
     */
    void onError(GoogleDriveException exception);

}
