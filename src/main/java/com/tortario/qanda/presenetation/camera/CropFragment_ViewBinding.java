/*
 * Looks up the five views of a CropFragment's layout by resource id into its fields and nulls them
 * again on unbind. The lookups all happen in the constructor, so a missing or mistyped view fails
 * at bind time.
 */
package com.tortario.qanda.presenetation.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.camera.CropImageView;
import com.tortario.qanda.R;

public class CropFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the single allowed unbind.
   */
  private CropFragment target;

  @UiThread
  public CropFragment_ViewBinding(CropFragment target, View source) {
    this.target = target;

    target.buttonRotateLeft = Utils.findRequiredViewAsType(source, R.id.button_rotate_left, "field 'buttonRotateLeft'", LinearLayout.class);
    target.buttonRotateRight = Utils.findRequiredViewAsType(source, R.id.button_rotate_right, "field 'buttonRotateRight'", LinearLayout.class);
    target.buttonComplete = Utils.findRequiredViewAsType(source, R.id.button_complete, "field 'buttonComplete'", ImageView.class);
    target.containerButton = Utils.findRequiredViewAsType(source, R.id.container_button, "field 'containerButton'", LinearLayout.class);
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.container_crop, "field 'cropImageView'", CropImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropFragment target = this.target;
    // Repeating unbind throws here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references keeps the destroyed views from being retained through the fragment.
    target.buttonRotateLeft = null;
    target.buttonRotateRight = null;
    target.buttonComplete = null;
    target.containerButton = null;
    target.cropImageView = null;
  }
}
