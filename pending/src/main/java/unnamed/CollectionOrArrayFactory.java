/*
 * Lazily yields one of two types taken from the owner descriptor and mapped through the context's
 * type mapper. Action 0 resolves the collection class; any other action resolves the package class
 * "Array". Each result goes through requireResolved with a label naming the expected type.
 */
package unnamed;

public final class CollectionOrArrayFactory implements ObjectProvider {
    public final int action;
    public final TypeContext context;
    public final NameHolder owner;

    public CollectionOrArrayFactory(TypeContext typeContext, NameHolder nameHolder, int i) {
        this.action = i;
        this.context = typeContext;
        this.owner = nameHolder;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        NameHolder ownerDescriptor = this.owner;
        TypeContext typeContext = this.context;
        switch (i) {
            case 0:
                return TextUtils2.requireResolved(typeContext.components.getTypeMapper().mapType(ownerDescriptor.resolveClass(KnownNames.COLLECTION), typeContext), "Collection");
            default:
                return TextUtils2.requireResolved(typeContext.components.getTypeMapper().mapType(ownerDescriptor.resolvePackageClass("Array"), typeContext), "Array");
        }
    }
}
