/*
 * Connects CameraFragment's view fields and click handlers to an inflated layout. The constructor
 * looks up each required view by id, casts it when a typed field needs it, and installs a
 * CameraClickListener whose index follows the order of installation, 0 through 5. unbind reverses
 * every step, clearing the fragment's fields and each listener, and treats a second call as an
 * error.
 */
package com.belrivio.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrivio.me.R;
import com.belrivio.me.weight.CameraSurfaceView;
import com.belrivio.me.weight.MaskView;

import unnamed.CameraClickListener;
import unnamed.ThrowHelper;

public class CameraFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  public CameraFragment target;

  /**
   * These six views are kept only so unbind can detach their click listeners.
   */
  public View captureView;
  public View cameraRevertView;
  public View flashLightView;
  public View photoHistoryView;
  public View albumView;
  public View closeView;

  public CameraFragment_ViewBinding(CameraFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.camera_surface_view, "field 'surfaceView'", CameraSurfaceView.class);
    target.maskView = Utils.findRequiredViewAsType(source, R.id.iv_mask_area, "field 'maskView'", MaskView.class);
    target.tvTipFace = Utils.findRequiredViewAsType(source, R.id.tv_tip_face, "field 'tvTipFace'", TextView.class);
    target.tvFaceArea = Utils.findRequiredViewAsType(source, R.id.tv_face_area, "field 'tvFaceArea'", TextView.class);
    target.tvTipSnap = Utils.findRequiredViewAsType(source, R.id.tv_tip_snap, "field 'tvTipSnap'", TextView.class);
    target.tvBlackTip = Utils.findRequiredViewAsType(source, R.id.tv_black_tip, "field 'tvBlackTip'", TextView.class);
    // A single lookup serves both the typed field and the click listener, and the local variable
    // is reused for each later button.
    View view = Utils.findRequiredView(source, R.id.bt_capture, "field 'btCapture' and method 'capture'");
    target.btCapture = Utils.castView(view, R.id.bt_capture, "field 'btCapture'", Button.class);
    captureView = view;
    view.setOnClickListener(new CameraClickListener(target, 0));
    view = Utils.findRequiredView(source, R.id.bt_camera_revert, "field 'btCameraRevert' and method 'cameraRevert'");
    target.btCameraRevert = Utils.castView(view, R.id.bt_camera_revert, "field 'btCameraRevert'", Button.class);
    cameraRevertView = view;
    view.setOnClickListener(new CameraClickListener(target, 1));
    view = Utils.findRequiredView(source, R.id.flash_light, "field 'btFlashLight' and method 'flashLight'");
    target.btFlashLight = Utils.castView(view, R.id.flash_light, "field 'btFlashLight'", Button.class);
    flashLightView = view;
    view.setOnClickListener(new CameraClickListener(target, 2));
    view = Utils.findRequiredView(source, R.id.bt_photo_history, "field 'btPhotoHistory' and method 'photoHistory'");
    target.btPhotoHistory = Utils.castView(view, R.id.bt_photo_history, "field 'btPhotoHistory'", ImageButton.class);
    photoHistoryView = view;
    view.setOnClickListener(new CameraClickListener(target, 3));
    // tmpView is kept as a plain View, so no cast is needed.
    target.tmpView = Utils.findRequiredView(source, R.id.tmp_view, "field 'tmpView'");
    // album and close have no field on the fragment, only a click listener.
    view = Utils.findRequiredView(source, R.id.album, "method 'album'");
    albumView = view;
    view.setOnClickListener(new CameraClickListener(target, 4));
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new CameraClickListener(target, 5));
  }

  @Override
  public final void unbind() {
    CameraFragment target = this.target;
    // A second unbind reaches this branch instead of clearing fields again.
    if (target == null) {
      ThrowHelper.throwIllegalState("Bindings already cleared.");
      return;
    }
    // The target is cleared first, so any later call sees the bindings as cleared.
    this.target = null;

    target.surfaceView = null;
    target.maskView = null;
    target.tvTipFace = null;
    target.tvFaceArea = null;
    target.tvTipSnap = null;
    target.tvBlackTip = null;
    target.btCapture = null;
    target.btCameraRevert = null;
    target.btFlashLight = null;
    target.btPhotoHistory = null;
    target.tmpView = null;

    // Detaching listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    captureView.setOnClickListener(null);
    captureView = null;
    cameraRevertView.setOnClickListener(null);
    cameraRevertView = null;
    flashLightView.setOnClickListener(null);
    flashLightView = null;
    photoHistoryView.setOnClickListener(null);
    photoHistoryView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
