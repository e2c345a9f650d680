package unnamed;

/**
 * The billing repository's posted retries; kind selects the step: 0 reconnects, 1 repeats the
 * subscription query a failure left pending, 2 and 4 try the in-app message on the main thread.
 */
public final class RetryRunnable implements Runnable {
    public final BillingRepository repository;
    public final int kind;

    public RetryRunnable(BillingRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.repository.connectToPlayBillingService();
                return;
            case 1:
                // The flag is cleared first, so another retry can be scheduled while this one
                // runs.
                this.repository.isRetryScheduled.set(false);
                // Queries only while a retry is still wanted.
                if (this.repository.isRetryPending.get()) {
                    this.repository.querySubscriptions();
                }
                return;
            default:
                // Any kind other than 0 and 1 lands here.
                this.repository.maybeShowInAppMessage();
        }
    }
}
