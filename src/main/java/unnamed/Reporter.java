package unnamed;

/**
 * The app-wide error reporter that MyApp installs at start, with the settings it was built with.
 */
public final class Reporter {
    /**
     * Static and mutable: set at start and read from anywhere.
     */
    public static Reporter instance;

    public final ReporterConfig config;

    public Reporter(ReporterConfig config) {
        this.config = config;
    }
}
