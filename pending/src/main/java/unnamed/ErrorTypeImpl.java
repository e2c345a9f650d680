/*
 * Represents an error type: a type object carrying a constructor, member scope, type arguments and
 * a nullability flag, plus a message built once from its kind's format string. Refinement and
 * attribute replacement return the same instance, and the attributes are always empty. Only a
 * change of nullability yields a new object.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class ErrorTypeImpl extends PlainType {
  /**
   * Kept so withNullability can rebuild the same message; a null array would throw in the
   * constructor at formatArgs.length.
   */
  public final String[] formatArgs;
  public final ErrorKind annotationsHolder;
  public final TypeConstructorInfo constructor;
  public final ErrorTypeScope memberScope;
  public final List arguments;
  public final boolean nullable;
  public final String message;

  public ErrorTypeImpl(
      TypeConstructorInfo constructor,
      ErrorTypeScope memberScope,
      ErrorKind annotationsHolder,
      List arguments,
      boolean nullable,
      String... formatArgs) {
    super();
    this.constructor = constructor;
    this.memberScope = memberScope;
    this.annotationsHolder = annotationsHolder;
    this.arguments = arguments;
    this.nullable = nullable;
    this.formatArgs = formatArgs;
    // the kind's message format filled in with the given arguments
    this.message =
        String.format(annotationsHolder.messageFormat(), Arrays.copyOf(formatArgs, formatArgs.length));
  }

  @Override
  public final List getArguments() {
    return this.arguments;
  }

  @Override
  public final TypeAttributeSet getAttributes() {
    return TypeAttributeSet.EMPTY;
  }

  @Override
  public final TypeConstructorInfo getConstructor() {
    return this.constructor;
  }

  @Override
  public final TypeScope getMemberScope() {
    return this.memberScope;
  }

  @Override
  public final boolean isMarkedNullable() {
    return this.nullable;
  }

  @Override
  public final AbstractType refine(TypeRefiner kotlinTypeRefiner) {
    return this;
  }

  @Override
  public final PlainType replaceAttributes(TypeAttributeSet newAttributes) {
    return this;
  }

  @Override
  public final PlainType withNullability(boolean nullable) {
    String[] formatArgs = this.formatArgs;
    return new ErrorTypeImpl(
        this.constructor,
        this.memberScope,
        this.annotationsHolder,
        this.arguments,
        nullable,
        Arrays.copyOf(formatArgs, formatArgs.length));
  }

  @Override
  public final ResolvedType refineUnwrapped(TypeRefiner kotlinTypeRefiner) {
    return this;
  }

  @Override
  public final ResolvedType replaceAttributesAsUnwrapped(TypeAttributeSet newAttributes) {
    return this;
  }
}
