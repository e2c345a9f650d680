/*
 * Supplies exactly one synthetic class, the cloneable class in the built-ins package, and reports
 * nothing for any other identifier or package. Its descriptor is held in a storage-backed lazy
 * value, so createClassDescriptor and getClassNames read the same value. hasClass answers from
 * names alone and never reads that value.
 */
package unnamed;

import java.util.Collection;

public final class ClassDescriptorFactory implements ClassDescriptorSource {
    public final DeclarationProvider classDescriptorCache;
    public final StorageLazyValue cloneableLazy;
    public final ModuleDescriptor moduleDescriptor;

    /**
     * Reference to the cloneable property, passed alongside every read of the lazy value.
     */
    public static final PropertyInfo[] PROPERTIES = {new PropertyRef(ClassDescriptorFactory.class, "cloneable", "getCloneable()Lorg/jetbrains/kotlin/descriptors/impl/ClassDescriptorImpl;", 0)};
    public static final IndexedProvider DEFAULT_ARITY = new IndexedProvider(23);
    public static final ClassRef CLONEABLE_PACKAGE = KnownPackageNames.builtIns;
    public static final StringUtils CLONEABLE_CLASS_NAME = KnownClassNames.cloneable.shortName();
    /**
     * Identifier built from the parent and short name of the cloneable class;
     * createClassDescriptor matches requests against it with equals.
     */
    public static final ClassIdentifier CLONEABLE_CLASS_ID = new ClassIdentifier(KnownClassNames.cloneable.toClassRef().parent(), KnownClassNames.cloneable.toClassRef().unsafe.shortName());

    public ClassDescriptorFactory(StorageManager storageManager, ModuleDescriptor moduleDescriptor) {
        DefaultDeclarationProvider defaultProvider = DefaultDeclarationProvider.INSTANCE;
        this.moduleDescriptor = moduleDescriptor;
        this.classDescriptorCache = defaultProvider;
        // The provider holds this factory and the storage manager so the descriptor can be built
        // outside the constructor.
        this.cloneableLazy = new StorageLazyValue(storageManager, new CapturingProvider(11, this, storageManager));
    }

    @Override
    public final ClassDescriptor createClassDescriptor(ClassIdentifier classId) {
        if (classId.equals(CLONEABLE_CLASS_ID)) {
            return (ClassDescriptorImpl) StorageUtils.getValue(this.cloneableLazy, PROPERTIES[0]);
        }
        // Any other identifier gives null, meaning this source has no such class.
        return null;
    }

    @Override
    public final Collection getClassNames(ClassRef packageName) {
        if (packageName.equals(CLONEABLE_PACKAGE)) {
            return CollectionHelpers.setOf((ClassDescriptorImpl) StorageUtils.getValue(this.cloneableLazy, PROPERTIES[0]));
        }
        // Every other package gets the shared empty collection.
        return EmptyCollectionHolder.INSTANCE;
    }

    @Override
    public final boolean hasClass(ClassRef packageName, StringUtils name) {
        // The name is compared first, so the package is checked only when the name matches.
        return name.equals(CLONEABLE_CLASS_NAME) && packageName.equals(CLONEABLE_PACKAGE);
    }
}
