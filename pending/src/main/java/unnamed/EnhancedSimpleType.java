/*
 * Pairs a PlainType delegate with an enhancement type and keeps the pair through each change:
 * nullability and attribute edits go to the delegate and are re-wrapped with
 * TypeEnhancements.wrapEnhancement, while replaceDelegate and refine build new instances carrying
 * the same enhancement. The delegate serves as both origin and delegate.
 */
package unnamed;

import java.util.Objects;

public final class EnhancedSimpleType extends DelegatingType implements EnhancementCarrier {
   public final PlainType delegate;
   public final AbstractType annotations;

   public EnhancedSimpleType(PlainType delegate, AbstractType annotations) {
      annotations.getClass();
      this.delegate = delegate;
      this.annotations = annotations;
   }

   @Override
   public final AbstractType getEnhancement() {
      return this.annotations;
   }

   @Override
   public final ResolvedType refineUnwrapped(TypeRefiner refiner) {
      return this.refine(refiner);
   }

   @Override
   public final ResolvedType getOrigin() {
      return this.delegate;
   }

   @Override
   public final PlainType makeNullableAsSpecified(boolean nullable) {
      // Nullability changes on both sides: the delegate and the unwrapped enhancement get the same
      // flag before being wrapped again.
      ResolvedType wrapped = TypeEnhancements.wrapEnhancement(this.delegate.makeNullableAsSpecified(nullable), this.annotations.unwrap().withNullability(nullable));
      wrapped.getClass();
      // The wrapped result is cast back to PlainType, so a non-PlainType result would throw
      // ClassCastException here.
      return (PlainType)wrapped;
   }

   @Override
   public final PlainType replaceAttributes(TypeAttributeSet attributes) {
      attributes.getClass();
      ResolvedType wrapped = TypeEnhancements.wrapEnhancement(this.delegate.replaceAttributes(attributes), this.annotations);
      wrapped.getClass();
      return (PlainType)wrapped;
   }

   @Override
   public final PlainType getDelegate() {
      return this.delegate;
   }

   @Override
   public final PlainType refineSimple(TypeRefiner refiner) {
      return this.refine(refiner);
   }

   @Override
   public final DelegatingType replaceDelegate(PlainType delegate) {
      return new EnhancedSimpleType(delegate, this.annotations);
   }

   @Override
   public final EnhancedSimpleType refine(TypeRefiner refiner) {
      // Builds a new instance over the same delegate and enhancement.
      AbstractType enhancement = Objects.requireNonNull(this.annotations);
      return new EnhancedSimpleType(this.delegate, enhancement);
   }

   @Override
   public final String toString() {
      // Prints the enhancement in an @EnhancedForWarnings marker, followed by the delegate's text.
      String text = "[@EnhancedForWarnings(" + this.annotations + ")] " + this.delegate;
      return text;
   }
}
