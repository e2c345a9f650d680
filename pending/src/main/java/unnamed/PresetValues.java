/*
 * Two shared preset values created at class load from the primary and secondary sources, both with
 * the argument 2. A null source makes class initialization fail.
 */
package unnamed;

import java.util.Objects;

public abstract class PresetValues
{
    public static final PresetValue primary =
            new PresetValue(Objects.requireNonNull(PresetSources.primarySource),2);

    public static final PresetValue secondary =
            new PresetValue(Objects.requireNonNull(PresetSources.secondarySource),2);
}
