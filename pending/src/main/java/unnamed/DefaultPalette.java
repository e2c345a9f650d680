/*
 * Builds, once at class load, an ordered set of EntryKey pairs of group and name string for six
 * palette entries. The fallback entry gets its own EntryKey and is kept outside that set.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class DefaultPalette {
    public static final LinkedHashSet palette;
    public static final EntryKey fallbackPair;

    static {
        // LinkedHashSet keeps the listed order and drops any pair that EntryKey's equals finds
        // equal to one already added.
        LinkedHashSet set = new LinkedHashSet<>();
        for (PaletteEntry entry : (Iterable<PaletteEntry>) ArrayUtils.listOf(new PaletteEntry[]{PaletteEntries.primaryEntry, PaletteEntries.secondaryEntry, PaletteEntries.tertiaryEntry, PaletteEntries.quaternaryEntry, PaletteEntries.quinaryEntry, PaletteEntries.senaryEntry})) {
            set.add(new EntryKey(entry.getGroup(), entry.name.asString()));
        }
        palette = set;
        PaletteEntry fallback = PaletteEntries.fallbackEntry;
        fallbackPair = new EntryKey(fallback.getGroup(), fallback.name.asString());
    }
}
