/*
 * Concrete DescriptorBase that adds no behaviour and passes all six constructor arguments to the
 * superclass unchanged.
 */
package unnamed;

public final class DescriptorImpl extends DescriptorBase {
    public DescriptorImpl(ClassDescriptorNode containingDeclaration, NameTable nameResolver, AnnotationList reference, boolean isClassifier, int typeConstructor, DescriptorComponents components) {
        super(containingDeclaration, nameResolver, reference, isClassifier, typeConstructor, components);
    }
}
