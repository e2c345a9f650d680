/*
 * Models an immutable captured type built from a type projection, a constructor, a nullability
 * flag and an attribute set. Each operation that changes one of these returns a new instance and
 * leaves this one as it is. The two nullability variants return this itself when the requested
 * flag already matches.
 */
package unnamed;

import java.util.List;

public final class CapturedType extends h34 implements kw {
   public final cl4 typeProjection;
   public final hw constructorInfo;
   public final boolean markedNullable;
   public final yj4 attributes;

   /**
    * typeProjection and attributes are required, since getClass on a null argument throws
    * NullPointerException; constructorInfo is stored without a check.
    */
   public CapturedType(cl4 typeProjection, hw constructorInfo, boolean markedNullable, yj4 attributes) {
      super();
      typeProjection.getClass();
      attributes.getClass();
      this.typeProjection = typeProjection;
      this.constructorInfo = constructorInfo;
      this.markedNullable = markedNullable;
      this.attributes = attributes;
   }

   @Override
   public final List P() {
      return aw0.b;
   }

   @Override
   public final yj4 S() {
      return this.attributes;
   }

   @Override
   public final dk4 a0() {
      return this.constructorInfo;
   }

   @Override
   public final boolean c0() {
      return this.markedNullable;
   }

   @Override
   public final ba2 d0(ha2 refiner) {
      cl4 refinedProjection = this.typeProjection.d(refiner);
      boolean nullable = this.markedNullable;
      yj4 attrs = this.attributes;
      return new CapturedType(refinedProjection, this.constructorInfo, nullable, attrs);
   }

   @Override
   public final oo4 f0(boolean markedNullable) {
      // Calling with true on a non-nullable instance gives a copy whose toString ends in "?",
      // while calling with false on it returns this.
      return markedNullable == this.markedNullable ? this : new CapturedType(this.typeProjection, this.constructorInfo, markedNullable, this.attributes);
   }

   @Override
   public final oo4 g0(ha2 typeRefiner) {
      cl4 refinedProjection = this.typeProjection.d(typeRefiner);
      boolean nullable = this.markedNullable;
      yj4 attrs = this.attributes;
      return new CapturedType(refinedProjection, this.constructorInfo, nullable, attrs);
   }

   @Override
   public final h34 i0_3(boolean markedNullable) {
      return markedNullable == this.markedNullable ? this : new CapturedType(this.typeProjection, this.constructorInfo, markedNullable, this.attributes);
   }

   @Override
   public final h34 j0_2(yj4 newAttributes) {
      // Same null rule as the constructor; only the attributes are replaced.
      newAttributes.getClass();
      return new CapturedType(this.typeProjection, this.constructorInfo, this.markedNullable, newAttributes);
   }

   @Override
   public final mp2 t() {
      String[] formatParams = new String[0];
      return dy0.a(yx0.CAPTURED_TYPE_SCOPE, true, formatParams);
   }

   @Override
   public final String toString() {
      return "Captured(" + this.typeProjection + ')' + (this.markedNullable ? "?" : "");
   }
}
