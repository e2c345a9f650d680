/*
 * Builds lookup tables once, at class initialization, from annotation names to the default
 * nullability qualifiers those names apply. Three names map to qualifiers covering fields, return
 * types, value parameters, type parameter bounds and type use: two of them map to not-null and
 * DEFAULT_FLEXIBLE maps to forced flexibility. Two parameter-only names map to not-null and
 * nullable qualifiers that cover value parameters alone. A third table is derived from both maps.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class NullabilityAnnotations {
    public static final List notNullTargets;
    public static final List parameterTargets;
    public static final Map nullableQualifiers;
    public static final Map notNullQualifiers;
    public static final LinkedHashMap allQualifiers;

    static {
        Nullability notNull = Nullability.NOT_NULL;
        QualifierTarget fieldTarget = QualifierTarget.FIELD;
        QualifierTarget parameterTarget = QualifierTarget.VALUE_PARAMETER;
        // This five-target list is shared by all three default entries, so a change to it changes
        // what each of those entries covers.
        notNullTargets = ArrayUtils.toList(new QualifierTarget[]{fieldTarget, QualifierTarget.METHOD_RETURN_TYPE, parameterTarget, QualifierTarget.TYPE_PARAMETER_BOUNDS, QualifierTarget.TYPE_USE});
        parameterTargets = SingletonLists.of(parameterTarget);
        QualifiedName defaultNotNullName = AnnotationNames.DEFAULT_NOT_NULL;
        // The DEFAULT_NOT_NULL and DEFAULT_NON_NULL entries are built with identical arguments, so
        // either name yields an equal qualifier.
        DefaultQualifiers defaultNotNull = new DefaultQualifiers(new NullabilityQualifierWithMigrationStatus(notNull, false), notNullTargets, false, true, true);
        QualifiedName defaultNonNullName = AnnotationNames.DEFAULT_NON_NULL;
        DefaultQualifiers defaultNonNull = new DefaultQualifiers(new NullabilityQualifierWithMigrationStatus(notNull, false), notNullTargets, false, true, true);
        QualifiedName defaultFlexibleName = AnnotationNames.DEFAULT_FLEXIBLE;
        NullabilityQualifierWithMigrationStatus flexibleStatus = new NullabilityQualifierWithMigrationStatus(Nullability.FORCE_FLEXIBILITY, false);
        // This entry uses the same target list as the two not-null defaults but carries
        // FORCE_FLEXIBILITY instead of NOT_NULL.
        DefaultQualifiers defaultFlexible = new DefaultQualifiers(flexibleStatus, notNullTargets, 4);
        Pair pair = new Pair(defaultNotNullName, defaultNotNull);
        Pair pair2 = new Pair(defaultNonNullName, defaultNonNull);
        Pair pair3 = new Pair(defaultFlexibleName, defaultFlexible);
        notNullQualifiers = MapsKt.B(pair, pair2, pair3);
        QualifiedName parametersNotNullName = AnnotationNames.PARAMETERS_NOT_NULL;
        DefaultQualifiers parametersNotNull = new DefaultQualifiers(new NullabilityQualifierWithMigrationStatus(notNull, false), parameterTargets, 28);
        QualifiedName parametersNullableName = AnnotationNames.PARAMETERS_NULLABLE;
        DefaultQualifiers parametersNullable = new DefaultQualifiers(new NullabilityQualifierWithMigrationStatus(Nullability.NULLABLE, false), parameterTargets, 28);
        nullableQualifiers = MapsKt.B(new Pair(parametersNotNullName, parametersNotNull), new Pair(parametersNullableName, parametersNullable));
        // Static initialization runs top to bottom, so this line must stay after both maps are
        // assigned or it would receive null for them.
        allQualifiers = MapsKt.H(notNullQualifiers, nullableQualifiers);
    }
}
