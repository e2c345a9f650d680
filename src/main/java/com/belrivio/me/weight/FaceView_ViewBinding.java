/*
 * Fills FaceView's three image fields from a source view by id, and clears them again on unbind.
 */
package com.belrivio.me.weight;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;
import com.belrivio.me.util.tensorflow.ColorImageView;

public class FaceView_ViewBinding implements Unbinder {
  public FaceView target;

  @UiThread
  public FaceView_ViewBinding(FaceView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given class; the quoted text
    // names the field in that error.
    target.srcImageView = Utils.findRequiredViewAsType(source, R.id.src_image_view, "field 'srcImageView'", ImageView.class);
    target.oldImageView = Utils.findRequiredViewAsType(source, R.id.old_image_view, "field 'oldImageView'", ImageView.class);
    target.hairImageView = Utils.findRequiredViewAsType(source, R.id.hair_image_view, "field 'hairImageView'", ColorImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceView target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srcImageView = null;
    target.oldImageView = null;
    target.hairImageView = null;
  }
}
