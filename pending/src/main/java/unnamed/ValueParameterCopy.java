/*
 * Parameter descriptor that also carries a lazily computed value built from the supplied function.
 * copy creates a new instance for another owner, name and index, keeping the annotations, type and
 * flags.
 */
package unnamed;

import java.util.Objects;

public final class ValueParameterCopy extends ParameterDescriptor {
    public final SynchronizedLazy defaultValueProvider;

    public ValueParameterCopy(DeclarationDescriptor declarationDescriptor, ParameterDescriptor parameterDescriptor, int index, Annotations annotations, StringUtils stringUtils, KotlinType kotlinType, boolean declaresDefault, boolean crossinline, boolean reified, KotlinType parameterType, SourceElement sourceElement, Function0 function0) {
        super(declarationDescriptor, parameterDescriptor, index, annotations, stringUtils, kotlinType, declaresDefault, crossinline, reified, parameterType, sourceElement);
        this.defaultValueProvider = new SynchronizedLazy(function0);
    }

    @Override
    public final ParameterDescriptor copy(CallableDescriptor declarationDescriptor, StringUtils stringUtils, int index) {
        Annotations annotations = getAnnotations();
        Objects.requireNonNull(annotations);
        KotlinType kotlinType = getType();
        Objects.requireNonNull(kotlinType);
        // The copy has no original descriptor and no source. It gets its own lazy value from a new
        // selector bound to this instance instead of sharing this one's.
        return new ValueParameterCopy(declarationDescriptor, null, index, annotations, stringUtils, kotlinType, isDeclaredDefault(), this.crossinline, this.reified, this.parameterType, SourceElement.NO_SOURCE, new selector(this, 16));
    }
}
