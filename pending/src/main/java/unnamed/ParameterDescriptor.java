/*
 * Describes one value parameter of a callable by its position, owner, type, optional element type
 * and flags, together with a link to the descriptor it derives from. getOriginal follows that link
 * to a root that points at itself. Overridden parameters are taken at the same index from each
 * function the owner overrides.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

public class ParameterDescriptor extends ParameterRef implements ParameterDeclaration {
    public final int index;
    public final boolean declaresDefault;
    public final boolean crossinline;
    public final boolean reified;
    public final TypeRef elementType;
    public final ParameterDescriptor original;

    public ParameterDescriptor(CallableDeclaration containingFunction, ParameterDescriptor original, int index, AnnotationSet annotations, StringUtils name, TypeRef outType, boolean declaresDefault, boolean crossinline, boolean reified, TypeRef elementType, SourceInfo source) {
        super(containingFunction, annotations, name, outType, source);
        this.index = index;
        this.declaresDefault = declaresDefault;
        this.crossinline = crossinline;
        this.reified = reified;
        this.elementType = elementType;
        // A null original makes the descriptor its own root, and that self-reference is what stops
        // the walk in getOriginal.
        this.original = original == null ? this : original;
    }

    /**
     * The copy gets a null original, so it becomes its own root. It keeps the annotations, type
     * and flags, takes a new owner, name and index, and has no source.
     */
    public ParameterDescriptor copy(FunctionDeclaration newOwner, StringUtils newName, int newIndex) {
        AnnotationSet annotations = Objects.requireNonNull(this.getAnnotations());
        TypeRef type = Objects.requireNonNull(this.getType());
        // Copies the computed flag rather than the raw one, so a default dropped for an owner of
        // kind 2 stays dropped.
        boolean declaredDefault = this.isDeclaredDefault();
        TypeRef elementType = this.elementType;
        EmptySource source = SourceInfo.NONE;
        return new ParameterDescriptor(newOwner, (ParameterDescriptor) null, newIndex, annotations, newName, type, declaredDefault, this.crossinline, this.reified, elementType, source);
    }

    @Override
    public final CallableDeclaration getOriginalFunction() {
        CallableDeclaration function = (CallableDeclaration) super.getOriginalFunction();
        return function;
    }

    @Override
    public final ReceiverParameter getDispatchReceiverParameter() {
        return null;
    }

    @Override
    public final ParameterDescriptor getOriginal() {
        // Recurses one link per call until it reaches the descriptor whose original is itself.
        return this.original == this ? this : this.original.getOriginal();
    }

    @Override
    public final SubstitutableDeclaration getOriginalDeclaration() {
        return this.getOriginal();
    }

    @Override
    public final Declaration getSourceOriginal() {
        return this.getOriginal();
    }

    @Override
    public final Object accept(DeclarationVisitor visitor, Object data) {
        return visitor.visitValueParameter(this, data);
    }

    @Override
    public final AccessLevel getVisibility() {
        AccessLevel visibility = AccessLevels.LOCAL;
        return visibility;
    }

    @Override
    public final boolean hasDefaultValue() {
        return false;
    }

    public final boolean isDeclaredDefault() {
        // Both conditions must hold, so a declared default on an owner whose kind is 2 reads as
        // false.
        return this.declaresDefault && ((MemberCallable) this.getOriginalFunction()).getKind() != 2;
    }

    @Override
    public final SubstitutableDeclaration substitute(TypeSubstitutor substitutor) {
        // Only an empty substitution is handled, by returning this unchanged; any other
        // substitution goes to ReleaseHelper.unsupported.
        if (substitutor.substitution.isEmpty()) {
            return this;
        } else {
            ReleaseHelper.unsupported();
            return null;
        }
    }

    @Override
    public final Collection getOverriddenDescriptors() {
        Collection overridden = this.getOriginalFunction().getOverriddenDescriptors();
        ArrayList result = new ArrayList(CollectionUtils.sizeOrDefault(overridden, 10));
        Iterator iterator = overridden.iterator();

        while(iterator.hasNext()) {
            CallableDeclaration function = (CallableDeclaration) iterator.next();
            // Assumes each overridden function has a parameter at this index; a shorter parameter
            // list makes get throw.
            result.add((ParameterDescriptor) function.getValueParameters().get(this.index));
        }

        return result;
    }
}
