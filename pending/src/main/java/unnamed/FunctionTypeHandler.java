/*
 * Supplies synthetic class descriptors for function-type names that a registry recognizes by
 * package and name. isFunctionLike and findSupertypes both rely on the same registry lookup.
 * findSupertypes turns a match's kind and arity into a FunctionClassDescriptor backed by the
 * package's KindAnnotation declarations. getSupertypeNames contributes no names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FunctionTypeHandler implements SyntheticClassProvider {
    public final ClassifierStorage classifierStorage;
    public final Resolver resolver;

    @Override
    public final boolean isFunctionLike(ClassRef classRef, StringUtils stringUtils) {
        String asString = stringUtils.asString();
        // A name passes only if it has one of the four prefixes and the registry also finds it, so
        // a prefix alone is not enough.
        return (StringPredicates.startsWith(asString, "Function", false) || StringPredicates.startsWith(asString, "KFunction", false) || StringPredicates.startsWith(asString, "SuspendFunction", false) || StringPredicates.startsWith(asString, "KSuspendFunction", false)) && FunctionClassRegistry.instance.find(classRef, asString) != null;
    }

    public FunctionTypeHandler(Resolver resolver, ClassifierStorageImpl classifierStorageImpl) {
        this.resolver = resolver;
        this.classifierStorage = classifierStorageImpl;
    }

    @Override
    public final Collection getSupertypeNames(ClassRef classRef) {
        return EmptyCollections.list;
    }

    @Override
    public final ClassDescriptor findSupertypes(SupertypeRequest supertypeRequest) {
        // Skipped or nested requests never get a synthetic class.
        if (supertypeRequest.skipped || supertypeRequest.isNested()) {
            return null;
        }
        String str = supertypeRequest.identifier.name.text;
        // Only names containing "Function" continue, which covers the Function, KFunction,
        // SuspendFunction and KSuspendFunction names that isFunctionLike accepts.
        if (!str.contains("Function")) {
            return null;
        }
        ClassRef classRef = supertypeRequest.classRef;
        ClassMatch find = FunctionClassRegistry.instance.find(classRef, str);
        if (find == null) {
            return null;
        }
        FunctionKind functionKind = find.kind;
        // Kind and arity come from the registry match; the name is not parsed here.
        int i = find.arity;
        // The package's declarations are read through the delegated property and filtered down to
        // KindAnnotation entries, and the last of these backs the new descriptor.
        List declarations = (List) AnnotationUtils.getValue(this.classifierStorage.getPackage(classRef).declarations, ClassStorageKt.delegatedProperties[0]);
        ArrayList arrayList = new ArrayList();
        for (Object obj : declarations) {
            if (obj instanceof KindAnnotation) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : arrayList) {
        }
        if (ListUtils.firstOrNull(arrayList2) != null) {
            ReleaseHelper.fail();
            return null;
        } else {
            return new FunctionClassDescriptor(this.resolver, (KindAnnotation) ListUtils.last(arrayList), functionKind, i);
        }
    }
}
