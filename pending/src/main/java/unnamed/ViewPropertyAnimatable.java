/*
 * Float property accessor on a View, where kind selects alpha, scaleX, scaleY, rotation, rotationX
 * or rotationY; getValue and setValue use the same kind-to-property mapping, so a value read can
 * be written back unchanged.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyAnimatable extends f61 {
  public final int kind;

  public ViewPropertyAnimatable(String str, int kind) {
    super(str);
    this.kind = kind;
  }

  @Override
  public final float getValue(Object object) {
    // Any kind other than 0 to 4, including negatives, falls to rotationY; an object that is not a
    // View makes the cast throw.
    switch (kind) {
      case 0:
        return ((View) object).getAlpha();
      case 1:
        return ((View) object).getScaleX();
      case 2:
        return ((View) object).getScaleY();
      case 3:
        return ((View) object).getRotation();
      case 4:
        return ((View) object).getRotationX();
      default:
        return ((View) object).getRotationY();
    }
  }

  @Override
  public final void setValue(Object object, float f) {
    switch (kind) {
      case 0:
        ((View) object).setAlpha(f);
        return;
      case 1:
        ((View) object).setScaleX(f);
        return;
      case 2:
        ((View) object).setScaleY(f);
        return;
      case 3:
        ((View) object).setRotation(f);
        return;
      case 4:
        ((View) object).setRotationX(f);
        return;
      default:
        ((View) object).setRotationY(f);
        return;
    }
  }
}
