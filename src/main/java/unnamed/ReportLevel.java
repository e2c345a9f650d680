/*
 * Three reporting levels, each carrying a lowercase text form returned by getDescription; isWarn
 * tests for the middle one.
 */
package unnamed;

public enum ReportLevel {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict");

      private final String description;

      ReportLevel(String descr) {
        this.description = descr;
      }

    public final String getDescription() {
        return description;
    }

    public final boolean isWarn() {
        return this == WARN;
    }

}
