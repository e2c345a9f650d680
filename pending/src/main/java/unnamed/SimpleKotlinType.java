/*
 * Describes a simple type made of a constructor, its type arguments, a nullability flag and a
 * delegate type. The constructor rejects a delegate that is an error type not also marked as one.
 * Substitution is handed to the stored function, and a null result keeps this type unchanged.
 * Nullability and annotation changes produce wrapper types, returning this when nothing would
 * change.
 */
package unnamed;

import java.util.List;

public final class SimpleKotlinType extends KotlinTypeBase {
    public final TypeConstructor constructor;
    public final List arguments;
    public final boolean nullable;
    public final DelegateType innerType;
    public final RefinedTypeFactory substitution;

    public SimpleKotlinType(final TypeConstructor constructor, final List arguments, final boolean nullable, final DelegateType delegateType, final RefinedTypeFactory substitution) {
        super();
        // These getClass calls make a null constructor, argument list or delegate fail
        // immediately; substitution may still be null.
        constructor.getClass();
        arguments.getClass();
        delegateType.getClass();
        this.constructor = constructor;
        this.arguments = arguments;
        this.nullable = nullable;
        this.innerType = delegateType;
        this.substitution = substitution;
        // An ErrorType delegate is accepted only when it also implements ErrorTypeMarker;
        // otherwise the message names both the delegate and the constructor.
        if (this.getDelegate() instanceof ErrorType && !(this.getDelegate() instanceof ErrorTypeMarker)) {
            final StringBuilder sb = new StringBuilder("SimpleTypeImpl should not be created for error type: ");
            sb.append(this.getDelegate());
            sb.append("\n");
            sb.append(constructor);
            throw new IllegalStateException(sb.toString());
        }
    }

    @Override
    public final List getArguments() {
        return this.arguments;
    }

    @Override
    public final Annotations getMemberScope() {
        // The member scope ignores the arguments and is always the shared empty annotations value.
        Annotations.Companion.getClass();
        return Annotations.EMPTY;
    }

    @Override
    public final TypeConstructor getConstructor() {
        return this.constructor;
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.nullable;
    }

    @Override
    public final KotlinType substitute(final TypeSubstitutor typeSubstitutor) {
        final KotlinTypeBase kotlinTypeBase = (KotlinTypeBase) this.substitution.invoke(typeSubstitutor);
        // A null result means the substitutor changed nothing, so this instance is reused.
        if (kotlinTypeBase == null) {
            return this;
        }
        return kotlinTypeBase;
    }

    @Override
    public final DeepType substituteDeep(final TypeSubstitutor typeSubstitutor) {
        final KotlinTypeBase kotlinTypeBase = (KotlinTypeBase) this.substitution.invoke(typeSubstitutor);
        if (kotlinTypeBase == null) {
            return this;
        }
        return kotlinTypeBase;
    }

    @Override
    public final KotlinTypeBase withNullability(final boolean b) {
        // Asking for the nullability already held returns this, avoiding a redundant wrapper.
        if (b == this.isMarkedNullable()) {
            return this;
        }
        if (b) {
            // The wrapper's second argument records the requested nullability: 1 for nullable, 0
            // for not.
            return new NullabilityWrapper(this, 1);
        }
        return new NullabilityWrapper(this, 0);
    }

    @Override
    public final KotlinTypeBase replaceAnnotations(final Annotations annotations) {
        annotations.getClass();
        // Empty annotations leave the type as is instead of wrapping it.
        if (annotations.isEmpty()) {
            return this;
        }
        return new AnnotatedType(this, annotations);
    }

    @Override
    public final DelegateType getDelegate() {
        return this.innerType;
    }
}
