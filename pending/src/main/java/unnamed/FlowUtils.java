/*
 * Static helpers over descriptors and type wrappers: they check parameters, map types, find class
 * references and build class ids. Most of them call getClass() on their argument first, so a null
 * argument throws NullPointerException at once.
 */
package unnamed;

import java.util.Collection;
import java.util.Objects;

public abstract class FlowUtils {
    public static final int DEFAULT_VALUE = 0;

    static {
        StringUtils.of("value");
    }

    /**
     * Flattens the receiver into a collection and reduces it with the parameter predicate and
     * AllMatchReducer, so the result is that reduction's boolean.
     */
    public static final boolean allMatch(ParameterDescriptor receiver) {
        Collection allParameters = (Collection) CollectionUtils.flatten(receiver);
        AllMatchReducer reducer = AllMatchReducer.INSTANCE;
        Boolean result = CollectionUtils.reduce(allParameters, PredicateConstants.PARAMETER_PREDICATE, reducer);
        result.getClass();
        return result;
    }

    /**
     * Folds over the flattened wrapper. The TransformCallback holds both the caller's callback and
     * a fresh ObjectRef, which lets the callback keep a value across fold steps.
     */
    public static TypeWrapper transform(TypeWrapper wrapper, BooleanCallback callback) {
        wrapper.getClass();
        ObjectRef result = new ObjectRef();
        Collection it = (Collection) CollectionUtils.flatten(wrapper);
        CompatHelper compat = new CompatHelper(28);
        return (TypeWrapper) CollectionUtils.mapAndFold(it, compat, new TransformCallback(result, callback));
    }

    /**
     * Returns the class reference only when the holder reports isSafe(), and null otherwise. A
     * null holder throws at getClass().
     */
    public static final ClassRef getDescriptorOrNull(DeclarationDescriptor descriptor) {
        ClassifierHolder h = DescriptorUtils.getClassifierHolder(descriptor);
        h.getClass();
        if (!h.isSafe()) {
            h = null;
        }
        if (h != null) {
            return h.getClassRef();
        }
        return null;
    }

    public static final ClassDescriptor getClassDescriptor(TypedDescriptor receiver) {
        receiver.getClass();
        ClassifierDescriptor d = receiver.getType().getConstructor().getDeclarationDescriptor();
        // Non-class classifiers give null rather than a failed cast.
        if (!(d instanceof ClassDescriptor)) return null;
        return (ClassDescriptor) d;
    }

    public static final FqName getPackageFqName(DeclarationDescriptor receiver) {
        receiver.getClass();
        ModuleDescriptor module = DescriptorUtils.getModule(receiver);
        module.getClass();
        return module.getFqName();
    }

    /**
     * Builds the id recursively up the container chain. For class B inside class A in package p,
     * the recursive call yields (p, A) and B is then nested onto it. The result is null when h or
     * its container is null, when the container is neither a package nor an ItemCollection, or
     * when the outer id is null.
     */
    public static final ClassId buildClassId(ClassifierDescriptor h) {
        DeclarationDescriptor d;
        ClassId ci;

        if (h != null && (d = h.getContainingDeclaration()) != null) {
            if (d instanceof PackageDescriptor) {
                // Assumes a PackageDescriptor here is a PackageFragment, or this cast throws
                // ClassCastException.
                FqName packageFqName = ((PackageFragment) d).fqName;
                return new ClassId(packageFqName, Objects.requireNonNull(h.getName()));
            }

            if (d instanceof ItemCollection
                    && (ci = buildClassId((ClassifierDescriptor) d)) != null) {
                StringUtils name = h.getName();
                name.getClass();
                return ci.createNestedClassId(name);
            }
        }
        return null;
    }

    public static final ClassRef resolveDescriptor(DeclarationDescriptor receiver) {
        receiver.getClass();
        ClassRef d = DescriptorUtils.findClassRef(receiver);

        if (d != null) {
            return d;
        } else {
            DeclarationDescriptor container = receiver.getContainingDeclaration();
            ClassifierHolder h = DescriptorUtils.getClassifierHolder(container);
            StringUtils name = receiver.getName();
            return h.getNested(name).getClassRef();
        }
    }

    public static final void ensureHasProperty(ModuleDescriptor receiver) {
        receiver.getClass();
        // Release runs only when the module carries the capability and is skipped otherwise.
        if (receiver.getCapability(CollectionUtils.CAPABILITY_KEY) == null) {
            return;
        }
        ReleaseHelper.release();
    }

    public static final TypeWrapper unwrapDelegate(TypeWrapper wrapper) {
        wrapper.getClass();
        // Unwraps a single level only, so a delegate that is itself a DelegatingTypeWrapper is
        // returned still wrapped.
        if (!(wrapper instanceof DelegatingTypeWrapper)) return wrapper;
        return ((DelegatingTypeWrapper) wrapper).delegate;
    }
}
