/*
 * Looks up seven views in a CameraFragment's inflated layout by resource id, stores them in the
 * fragment's fields, and clears those fields again on unbind. The constructor does every lookup in
 * one pass with findRequiredViewAsType, so a missing id or a view of the wrong class fails at bind
 * time rather than at first use. Each instance is good for exactly one unbind.
 */
package com.tortario.qanda.presenetation.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.camera.CameraTouchEventView;
import com.tortario.qanda.R;

public class CameraFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private CameraFragment target;

  @UiThread
  public CameraFragment_ViewBinding(CameraFragment target, View source) {
    this.target = target;

    target.buttonCapture = Utils.findRequiredViewAsType(source, R.id.button_capture, "field 'buttonCapture'", ImageView.class);
    target.buttonAlbum = Utils.findRequiredViewAsType(source, R.id.button_album, "field 'buttonAlbum'", LinearLayout.class);
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", FrameLayout.class);
    target.cameraTouchEventView = Utils.findRequiredViewAsType(source, R.id.camera_touchview, "field 'cameraTouchEventView'", CameraTouchEventView.class);
    target.cameraGuideTouch = Utils.findRequiredViewAsType(source, R.id.camera_guide_touch, "field 'cameraGuideTouch'", ImageView.class);
    target.buttonLeft = Utils.findRequiredViewAsType(source, R.id.button_left, "field 'buttonLeft'", LinearLayout.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.imgv_left, "field 'imageLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraFragment target = this.target;
    // A second unbind call lands here and throws, so the owner must unbind only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later call is detected by the check above.
    this.target = null;

    // Nulling every field lets the fragment outlive its destroyed view hierarchy without keeping
    // the views alive.
    target.buttonCapture = null;
    target.buttonAlbum = null;
    target.cameraPreview = null;
    target.cameraTouchEventView = null;
    target.cameraGuideTouch = null;
    target.buttonLeft = null;
    target.imageLeft = null;
  }
}
