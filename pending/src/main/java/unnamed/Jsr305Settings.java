/*
 * Holds the global and migration reporting levels, plus a per-annotation level map that always
 * starts as the shared empty map. It computes an all-ignored flag once at construction, and
 * equality and hashing compare the two levels and the map.
 */
package unnamed;

import java.util.Map;

public final class Jsr305Settings {
    public final boolean allIgnored;
    public final ReportingLevel globalLevel;
    public final ReportingLevel migrationLevel;
    /**
     * No constructor parameter sets this, so every instance holds EmptyMap.INSTANCE.
     */
    public final Map<String, ReportingLevel> userDefinedLevels = EmptyMap.INSTANCE;

    public Jsr305Settings(ReportingLevel globalLevel, ReportingLevel migrationLevel) {
        this.globalLevel = globalLevel;
        this.migrationLevel = migrationLevel;
        // The lazy value is built but never kept
        new SyncLazy(new ValueFactory(this, 26));
        ReportingLevel ignore = ReportingLevel.IGNORE;
        // The flag is true only when both levels are IGNORE; IGNORE paired with any other
        // migration level gives false. It is fixed here and never recomputed.
        this.allIgnored = globalLevel == ignore && migrationLevel == ignore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Jsr305Settings)) {
            return false;
        }
        Jsr305Settings jsr305Settings = (Jsr305Settings) obj;
        // The levels are compared by reference and the maps with equals, while allIgnored is left
        // out because it follows from the two levels.
        if (this.globalLevel != jsr305Settings.globalLevel || this.migrationLevel != jsr305Settings.migrationLevel || !this.userDefinedLevels.equals(jsr305Settings.userDefinedLevels)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ReportingLevel migration = this.migrationLevel;
        // The result is (global.hashCode() * 31 + migrationHash) * 31 + map.hashCode(), where a
        // null migration level counts as 0.
        return this.userDefinedLevels.hashCode() + ((this.globalLevel.hashCode() * 31) + (migration == null ? 0 : migration.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        return "Jsr305Settings(globalLevel=" + this.globalLevel + ", migrationLevel=" + this.migrationLevel + ", userDefinedLevelForSpecificAnnotation=" + this.userDefinedLevels + ')';
    }
}
