/*
 * Describes a reflected Java member together with its containing declaration and bound value, and
 * derives visibility, modality and package-privacy from the member's modifier bits. Annotations
 * come from the caller's member rather than the stored one. A modality set on the descriptor
 * overrides the one derived from the modifiers.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.List;

public abstract class ReflectedMember extends ReflectedDeclaration {

    public final DeclarationContainer container;
    public final Member member;
    public final Object rawValue;

    public ReflectedMember(DeclarationContainer container, Member member, Object rawValue, SourceElement sourceElement) {
        super(checkNotNull(container, sourceElement));
        this.container = container;
        this.member = member;
        this.rawValue = rawValue;
    }

    /**
     * Runs the null checks inside the super argument, because no statement may come before the
     * super call.
     */
    private static SourceElement checkNotNull(DeclarationContainer container, SourceElement sourceElement) {
        container.getClass();
        sourceElement.getClass();
        return sourceElement;
    }

    @Override
    public final List<Annotation> getAnnotations() {
        Member member = getCaller().getMember();
        // Members that are not AnnotatedElements give an empty list.
        AnnotatedElement annotatedElement = member instanceof AnnotatedElement ? (AnnotatedElement)member : null;
        if (annotatedElement == null) {
            return EmptyList.INSTANCE;
        }
        Annotation[] annotations = annotatedElement.getAnnotations();
        annotations.getClass();
        return KotlinCollections.toList(ArrayUtilsKt.asList(annotations));
    }

    @Override
    public final Visibility getVisibility() {
        int modifiers = this.member.getModifiers();
        if (Modifier.isPublic(modifiers)) {
            return Visibility.PUBLIC;
        } else {
            // Protected and package-private members give null here.
            return Modifier.isPrivate(modifiers) ? Visibility.PRIVATE : null;
        }
    }

    @Override
    public Modality getModality() {
        Modality modality = this.descriptor.modality;
        // When the descriptor has no modality, it is derived: a final or effectively final member
        // gives FINAL, otherwise an abstract one gives ABSTRACT and anything else OPEN.
        return modality == null ? !Modifier.isFinal(this.member.getModifiers()) && !DrawableLoader.isEffectivelyFinal(this.member) ? Modifier.isAbstract(this.member.getModifiers()) ? Modality.ABSTRACT : Modality.OPEN : Modality.FINAL : modality;
    }

    @Override
    public final boolean isSuspend() {
        return false;
    }

    @Override
    public final boolean isPackagePrivate() {
        int modifiers = this.member.getModifiers();
        CollectionDefaults defaults = KotlinCollections.DEFAULTS;
        // Package-private means none of public, protected or private is set, so a protected member
        // gives false.
        return !Modifier.isPublic(modifiers) && !Modifier.isProtected(modifiers) && !Modifier.isPrivate(modifiers);
    }

    @Override
    public final DeclarationContainer getContainingDeclaration() {
        return this.container;
    }

    @Override
    public final Object getBoundValue() {
        return this.rawValue;
    }
}
