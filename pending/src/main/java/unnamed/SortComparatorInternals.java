/*
 * A Comparator that picks one of many ordering rules by the int kind fixed at construction.
 * compare switches on that kind, casts both arguments to the type that rule expects, and returns a
 * sign for the pair; any kind with no case of its own falls to the default rule, which orders
 * files newest first. Two shared instances cover kind 0, which orders overridable members by how
 * specific their return types are, and kind 1, which orders declarations by the rank from
 * getSortRank and then by name. Beyond that one call, the cases share no state.
 */
package unnamed;

import android.hardware.Camera;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.WeakHashMap;

/**
 * Cases of SortComparator that served only library internals; no app code builds them and they do not
 * compile here. They wait here as they were.
 */
final class SortComparatorInternals implements Comparator {
    public static final SortComparatorInternals METHOD_ORDER = new SortComparatorInternals(0);
    public static final SortComparatorInternals DECLARATION_ORDER = new SortComparatorInternals(1);
    /**
     * Selects the branch of compare for every call; it is set only in the constructor.
     */
    public final int kind;

    public SortComparatorInternals(int kind) {
        this.kind = kind;
    }

    /**
     * Maps a declaration to a rank from 0 to 8. Enum entry is 8, constructor 7, property 6 without
     * an extension receiver or 5 with one, function 4 or 3 by the same test, class 2, type alias
     * 1, anything else 0.
     */
    public static int getSortRank(Declaration declaration) {
        if (declaration == null) {
            // The throw null after this call makes the branch end abruptly even if the helper
            // returns.
            DeclarationChecks.throwNullArgument(36);
            throw null;
        } else if (DeclarationChecks.isOfKind(declaration, DeclarationKind.ENUM_ENTRY)) {
            return 8;
        } else {
            if (declaration instanceof ConstructorDeclaration) {
                return 7;
            }
            if (declaration instanceof PropertyDeclaration) {
                return ((PropertyDeclaration) declaration).getExtensionReceiver() == null ? 6 : 5;
            }
            if (declaration instanceof FunctionDeclaration) {
                return ((FunctionDeclaration) declaration).getExtensionReceiver() == null ? 4 : 3;
            }
            if (declaration instanceof ClassDeclaration) {
                return 2;
            }
            return declaration instanceof TypeAliasDeclaration ? 1 : 0;
        }
    }

    @Override
    public final int compare(Object t1, Object t2) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                CallableMember member = (OverridableMember) t1;
                CallableMember otherMember = (OverridableMember) t2;
                member.getClass();
                otherMember.getClass();
                // Pairs the first member's type parameters with the second's. A null result is
                // reported, and the pair is treated as equal instead of failing the sort.
                TypeSubstitutor substitutor = TypeParameterUtils.createSubstitutor(member.getTypeParameters(), otherMember.getTypeParameters());
                if (substitutor == null) {
                    BitmapConfigs.reportViolation("Intersection overrides can't have different type parameters sizes. It must have been reported by the compiler. The following members appear to be violating intersection overrides: '", member, "' '", otherMember);
                    return 0;
                }
                TypeRef returnType = member.getReturnType();
                TypeSubstitutor emptySubstitutor = TypeSubstitutor.EMPTY;
                // Rewrites the first return type in terms of the second member's type parameters,
                // so both subtype checks compare like with like.
                TypeRef substitutedType = substitutor.substitute(returnType, TypeVariance.INVARIANT).type;
                if (substitutedType == null) {
                    TypeParameterUtils.failSubstitution(member.getName());
                    throw null;
                }
                TypeRef otherReturnType = otherMember.getReturnType();
                boolean isSubtype = AttributeKeys.isSubtype(substitutedType, otherReturnType);
                // Both directions are tested. If both hold, or neither does, the order is decided
                // by the extension test below.
                boolean isSupertype = AttributeKeys.isSubtype(otherReturnType, substitutedType);
                // The member with the more specific return type sorts first
                if (isSubtype && !isSupertype) {
                    return -1;
                }
                if (isSupertype && !isSubtype) {
                    return 1;
                }
                // Tie-break: a return type with a non-null extension sorts after one without; with
                // hasExtension true and otherHasExtension false the result is 1.
                boolean hasExtension = substitutedType instanceof ExtendedTypeRef && ((ExtendedTypeRef) substitutedType).getExtension() != null;
                boolean otherHasExtension = otherReturnType instanceof ExtendedTypeRef && ((ExtendedTypeRef) otherReturnType).getExtension() != null;
                if (otherHasExtension && !hasExtension) {
                    return -1;
                }
                if (hasExtension && !otherHasExtension) {
                    return 1;
                }
                return 0;
            case 1:
                Declaration declaration = (Declaration) t1;
                Declaration otherDeclaration = (Declaration) t2;
                Integer result = null;
                // Other minus this puts higher ranks first; a constructor (7) against a class (2)
                // gives 2 - 7 = -5, so the constructor sorts first.
                int rankDifference = getSortRank(otherDeclaration) - getSortRank(declaration);
                if (rankDifference != 0) {
                    result = rankDifference;
                } else if (DeclarationChecks.isOfKind(declaration, DeclarationKind.ENUM_ENTRY) && DeclarationChecks.isOfKind(otherDeclaration, DeclarationKind.ENUM_ENTRY)) {
                    result = 0;
                } else {
                    SymbolName name = declaration.getName();
                    SymbolName otherName = otherDeclaration.getName();
                    int nameComparison = name.identifier.compareTo(otherName.identifier);
                    if (nameComparison != 0) {
                        result = nameComparison;
                    }
                }
                // result stays null only when the ranks and the identifiers are both equal, which
                // yields 0.
                if (result != null) {
                    return result.intValue();
                }
                return 0;
            case 2:
                int[] firstArray = (int[]) t1;
                int[] secondArray = (int[]) t2;
                // Ascending by the first element of each array.
                return firstArray[0] - secondArray[0];
            case 4:
                String text = (String) t1;
                String otherText = (String) t2;
                text.getClass();
                otherText.getClass();
                // Characters are compared only from index 4 up to the shorter length. The first
                // pair that differs decides the result through compareChars. Strings of five or
                // fewer characters skip the loop and go straight to the length check.
                int min = Math.min(text.length(), otherText.length());
                // The first four characters are skipped
                int index = 4;
                while (index < min) {
                    char charAt = text.charAt(index);
                    char otherCharAt = otherText.charAt(index);
                    if (charAt == otherCharAt) {
                        index++;
                    } else if (CompareOps.compareChars(charAt, otherCharAt) >= 0) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
                // With no differing character, the shorter string sorts first: "abcd1" against
                // "abcd12" matches at index 4, then 5 < 6 gives -1.
                int length = text.length();
                int otherLength = otherText.length();
                if (length == otherLength) {
                    return 0;
                }
                if (length >= otherLength) {
                    return 1;
                }
                return -1;
            case 5:
                // Orders classes by the text of their qualified names through compareNullable.
                return OrderingUtils.compareNullable(DeclarationNames.qualifiedNameOf((ClassDeclaration) t1).qualified.text, DeclarationNames.qualifiedNameOf((ClassDeclaration) t2).qualified.text);
            case 6:
                // Second minus first puts higher priority first.
                return ((PriorityItem) t2).getPriority() - ((PriorityItem) t1).getPriority();
            case 7:
                WeakHashMap viewRegistry = ViewRegistry.ENTRIES;
                // Higher Z sorts first.
                float depth = ViewDepth.getZ((View) t1);
                float otherDepth = ViewDepth.getZ((View) t2);
                if (depth > otherDepth) {
                    return -1;
                }
                // The negated test is also true when either depth is NaN, so such pairs compare
                // equal.
                if (!(depth < otherDepth)) {
                    return 0;
                }
                return 1;
            case 8:
                // Arguments are swapped, so higher scores come first.
                return Float.valueOf(((ScoredEntry) t2).score).compareTo(Float.valueOf(((ScoredEntry) t1).score));
            case 9:
                return OrderingUtils.compareNullable(((NamedElement) t1).getName(), ((NamedElement) t2).getName());
            case 10:
                // Ascending by first, then by second when the firsts are equal.
                int firstDifference = ((OrderedPair) t1).first - ((OrderedPair) t2).first;
                if (firstDifference == 0) {
                    return ((OrderedPair) t1).second - ((OrderedPair) t2).second;
                }
                return firstDifference;
            case 11:
                PrefetchTask task = (PrefetchTask) t1;
                PrefetchTask otherTask = (PrefetchTask) t2;
                RecyclerView recyclerView = task.recyclerView;
                // Tasks with a recyclerView sort before those without. Among the rest, immediate
                // tasks come first, then higher velocity, then smaller distance.
                if ((recyclerView == null) != (otherTask.recyclerView == null)) {
                    return recyclerView == null ? 1 : -1;
                } else if (task.immediate == otherTask.immediate) {
                    int velocityDifference = otherTask.velocity - task.velocity;
                    if (velocityDifference != 0) {
                        return velocityDifference;
                    }
                    int distanceDifference = task.distance - otherTask.distance;
                    return distanceDifference != 0 ? distanceDifference : 0;
                } else if (!task.immediate) {
                    return 1;
                } else {
                    return -1;
                }
            case 12:
                // Orders methods by name through compareNullable.
                return OrderingUtils.compareNullable(((Method) t1).getName(), ((Method) t2).getName());
            case 13:
                return OrderingUtils.compareNullable(((Method) t1).getName(), ((Method) t2).getName());
            case 14:
                AccessLevelOrder accessLevelOrder = KnownAccessLevels.ORDER;
                // A null result from AccessLevels.compare is treated as equal.
                Integer comparison = AccessLevels.compare((AccessLevel) t1, (AccessLevel) t2);
                if (comparison != null) {
                    return comparison.intValue();
                }
                return 0;
            case 15:
                if (t1 == null) {
                    t2.getClass();
                    throw new ClassCastException();
                }
                throw new ClassCastException();
            case 16:
                // Newer files come first. The long difference is reduced to -1, 0 or 1 rather than
                // cast, because a large gap would not fit in an int.
                long ageDifference = ((File) t2).lastModified() - ((File) t1).lastModified();
                if (ageDifference == 0L) {
                    return 0;
                }
                if (ageDifference < 0L) {
                    return -1;
                }
                return 1;
            case 17:
                PlatformProvider provider = (PlatformProvider) t1;
                PlatformProvider otherProvider = (PlatformProvider) t2;
                ((AndroidPlatformProvider) provider).getClass();
                ClassLoader classLoader = AndroidPlatformProvider.class.getClassLoader();
                // A provider whose class loader can see the Android runtime ranks higher
                int otherPriority = 3;
                int priority = 3;
                try {
                    // Passing false for initialize only checks that the class can be loaded.
                    // Success sets the priority to 8; any exception leaves it at 3.
                    Class.forName("android.app.Application", false, classLoader);
                    priority = 8;
                } catch (Exception ignored) {
                }
                ((AndroidPlatformProvider) otherProvider).getClass();
                ClassLoader otherClassLoader = AndroidPlatformProvider.class.getClassLoader();
                try {
                    Class.forName("android.app.Application", false, otherClassLoader);
                    otherPriority = 8;
                } catch (Exception ignored) {
                }
                // Ascending by priority, so a provider at 8 sorts after one at 3 (8 - 3 = 5).
                return priority - otherPriority;
            case 18:
                // Ascending by id.
                return ((IndexedVariable) t1).id - ((IndexedVariable) t2).id;
            case 19:
                // Ascending by order.
                return ((SequencedItem) t1).order - ((SequencedItem) t2).order;
            default:
                // Any kind without its own case lands here and orders files by lastModified,
                // newest first, through Long.compareTo on swapped arguments.
                return Long.valueOf(((File) t2).lastModified()).compareTo(Long.valueOf(((File) t1).lastModified()));
        }
    }
}
