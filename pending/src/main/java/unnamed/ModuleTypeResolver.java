/*
 * Resolves a type as the context owner's anyType with flag true; a null result is reported with
 * code 50, and then throw null raises NullPointerException.
 */
package unnamed;

public final class ModuleTypeResolver extends ValueHolderBase {
    public ModuleTypeResolver(Object obj) {
        super(obj);
    }

    @Override
    public final TypeRef resolveType(ModuleContext context) {
        context.getClass();
        SimpleTypeRef type = context.owner().types().anyType(true);
        if (type != null) {
            return type;
        }
        NullReports.report(50);
        throw null;
    }
}
