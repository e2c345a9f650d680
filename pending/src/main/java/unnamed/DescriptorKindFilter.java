/*
 * Describes a set of declaration kinds as an int mask, optionally narrowed by a list of
 * KindExclude entries whose masks are cleared from it. Each kind flag is drawn from
 * CompatHelper.nextSequenceId in a fixed order during class initialization, and shared filters are
 * built from combinations of them. hasKind tests overlap with a given mask, equals and hashCode
 * use both the mask and the exclude list, and toString renders names from the two lazily built
 * name lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DescriptorKindFilter {
    // Counter used when handing out kind bits
    public static int sequence = 1;
    public static final CompatHelper flagAllocator = new CompatHelper(27);
    public static final int flagClassifiers = CompatHelper.nextSequenceId();
    public static final int flagPackages = CompatHelper.nextSequenceId();
    public static final int flagFunctions = CompatHelper.nextSequenceId();
    public static final int flagVariables = CompatHelper.nextSequenceId();
    public static final int flagTypeAliases = CompatHelper.nextSequenceId();
    public static final int flagNonClassifiers = CompatHelper.nextSequenceId();
    /**
     * Set to one less than the id handed out after the last kind, so its value depends on these
     * calls running in exactly this order.
     */
    public static final int allKindsMask = CompatHelper.nextSequenceId() - 1;
    public static final int classifiersMask = flagClassifiers | flagPackages | flagFunctions;
    public static final DescriptorKindFilter allFilter = new DescriptorKindFilter(allKindsMask);
    public static final DescriptorKindFilter typeAliasesAndNonClassifiers =
            new DescriptorKindFilter(flagTypeAliases | flagNonClassifiers);
    public static final DescriptorKindFilter classifiers;
    public static final DescriptorKindFilter typeAliases;
    public static final DescriptorKindFilter nonClassifiers;
    public static final SynchronizedLazy fixedNamesLazy;
    public static final SynchronizedLazy maskNamesLazy;
    public final List excluded;
    public final int kindMask;

    static {
        new DescriptorKindFilter(flagClassifiers);
        new DescriptorKindFilter(flagPackages);
        new DescriptorKindFilter(flagFunctions);
        classifiers = new DescriptorKindFilter(classifiersMask);
        new DescriptorKindFilter(flagVariables);
        typeAliases = new DescriptorKindFilter(flagTypeAliases);
        nonClassifiers = new DescriptorKindFilter(flagNonClassifiers);
        new DescriptorKindFilter(flagPackages | flagTypeAliases | flagNonClassifiers);
        fixedNamesLazy = new SynchronizedLazy(KindNameSupplier.fixedNames);
        maskNamesLazy = new SynchronizedLazy(KindNameSupplier.maskNames);
    }

    /**
     * excludes must be non-null and hold only KindExclude values; each one's mask is cleared, so a
     * mask of flagFunctions | flagVariables with an exclude of flagVariables keeps only
     * flagFunctions. The list itself is stored as given.
     */
    public DescriptorKindFilter(int kindMask, List excludes) {
        this.excluded = excludes;
        for (KindExclude exclude : (List<KindExclude>) excludes) {
            kindMask &= ~exclude.getExcludedMask();
        }
        this.kindMask = kindMask;
    }

    public final boolean hasKind(int kind) {
        // True when any bit overlaps, not only when every bit of kind is present.
        return (this.kindMask & kind) != 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        Class otherClass = other != null ? other.getClass() : null;
        // Compares exact classes, so null or any other type is unequal.
        if (!DescriptorKindFilter.class.equals(otherClass)) {
            return false;
        }
        DescriptorKindFilter filter = (DescriptorKindFilter) other;
        if (!EqualityUtils.areEqual(this.excluded, filter.excluded)) {
            return false;
        }
        return this.kindMask == filter.kindMask;
    }

    @Override
    public final int hashCode() {
        return this.excluded.hashCode() * 31 + this.kindMask;
    }

    @Override
    public final String toString() {
        KindEntry match = null;
        // A filter whose mask equals a fixed entry's mask exactly takes that entry's single name.
        for (KindEntry kindEntry : (List<KindEntry>) fixedNamesLazy.getValue()) {
            if (kindEntry.mask == this.kindMask) {
                match = kindEntry;
                break;
            }
        }
        String kindNames = match != null ? match.name : null;

        if (kindNames == null) {
            // Otherwise the names of every entry that overlaps the mask are joined with " | "; if
            // none overlap, the list is empty.
            ArrayList<String> names = new ArrayList<>();
            for (KindEntry kindEntry : (List<KindEntry>) maskNamesLazy.getValue()) {
                String name;
                if (this.hasKind(kindEntry.mask)) {
                    name = kindEntry.name;
                } else {
                    name = null;
                }
                if (name != null) {
                    names.add(name);
                }
            }
            kindNames = ListUtils.joinToString(names, " | ", null, null, null, 62);
        }

        return "DescriptorKindFilter(" + kindNames + ", " + this.excluded + ')';
    }

    public DescriptorKindFilter(int kindMask) {
        this(kindMask, EmptyList.INSTANCE);
    }
}
