/*
 * Describes a function-like declaration: modifier queries, its original declaration, its return
 * type and substitution into a new descriptor.
 */
package unnamed;

public interface FunctionDescriptorLike extends Property {
   boolean isInfix();

   boolean isInline();

   boolean isOperator();

   boolean isSuspend();

   boolean isExternal();

   boolean isExpect();

   boolean isActual();

   FunctionDescriptorLike getOriginal();

   FunctionDescriptorLike substitute();

   DeclaredType getReturnType();

   FunctionDescriptorLike substituteWith(TypeSubstitution substitutor);
}
