package unnamed;

/**
 * Holds the one billing repository of the process, made on first use.
 */
public final class BillingCompanion {

    /**
     * The lock is this companion and is taken only while no instance exists; the second read
     * inside it keeps two threads from making two repositories.
     */
    public final BillingRepository getInstance() {
        BillingRepository repository = BillingRepository.instance;
        if (repository == null) {
            synchronized (this) {
                repository = BillingRepository.instance;
                if (repository == null) {
                    repository = new BillingRepository();
                    BillingRepository.instance = repository;
                }
            }
        }
        return repository;
    }
}
