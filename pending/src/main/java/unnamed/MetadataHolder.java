/*
 * Parses the data and string arrays of a Kotlin Metadata annotation into a string table and
 * package data, then builds the PackageMetadata result from them.
 */
package unnamed;

import kotlin.Metadata;

public final class MetadataHolder extends MetadataBase {
    public final PackageMetadata result;

    public MetadataHolder(Metadata metadata) {
        final TensorEntry entry = MetadataReader.parse(MetadataUtils.dataOf(metadata), metadata.d2());
        final StringTable strings = (StringTable) entry.getFirst();
        final PackageData packageData = (PackageData) entry.getSecond();
        // The flag is true for metadata older than 1.4.0, for example mv 1.3.0, and false for
        // 1.4.0 or later.
        this.result = MetadataFactory.create(packageData, strings, new MetadataVersion(metadata.mv()).compare(new MetadataVersion(1, 4, 0)) < 0, 4);
        metadata.xs();
        new MetadataVersion(metadata.mv());
        metadata.xi();
    }
}
