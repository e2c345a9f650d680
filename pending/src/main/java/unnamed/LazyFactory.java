/*
 * Produces a value on demand from its owner: kind 0 builds one through hg0.p around owner.d, and
 * every other kind returns a new fw1 for owner.
 */
package unnamed;

public final class LazyFactory implements kd1 {
   public final int kind;
   public final hw1 owner;

   public LazyFactory(hw1 owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      hw1 owner = this.owner;
      switch(kind) {
      case 0:
         o32 type = vo3.a.b(xw0.class);
         k52 variance = k52.c;
         return hg0.p(type, lo3.J(i21.w(hg0.p(owner.d, null, false, 7))), false, 6);
      default:
         return new fw1(owner);
      }
   }
}
