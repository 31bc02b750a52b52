/*
 * Connects CameraActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches from the window's decor view and hands off to the two-argument
 * one, which looks up each id and assigns the matching field. unbind nulls every field once and
 * rejects a second call.
 */
package com.tortario.qanda.presenetation.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Must run after setContentView, because the decor view holds the layout only from then on.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type, so the fields are non-null after binding.
    target.btnUnDo = Utils.findRequiredViewAsType(source, R.id.btn_undo, "field 'btnUnDo'", ImageView.class);
    target.btnReDo = Utils.findRequiredViewAsType(source, R.id.btn_redo, "field 'btnReDo'", ImageView.class);
    target.btnOnPaint = Utils.findRequiredViewAsType(source, R.id.btn_on_paint, "field 'btnOnPaint'", LinearLayout.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_text, "field 'toolbarText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarFlash = Utils.findRequiredViewAsType(source, R.id.toolbar_flash, "field 'toolbarFlash'", ToggleButton.class);
    target.toolbarOcrOnoff = Utils.findRequiredViewAsType(source, R.id.toolbar_ocr_onoff, "field 'toolbarOcrOnoff'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.cropGuideLottie = Utils.findRequiredViewAsType(source, R.id.crop_guide_lottie, "field 'cropGuideLottie'", LottieAnimationView.class);
    target.cropGuideContainer = Utils.findRequiredViewAsType(source, R.id.crop_guide_container, "field 'cropGuideContainer'", LinearLayout.class);
    target.cropGuideButton = Utils.findRequiredViewAsType(source, R.id.crop_guide_button, "field 'cropGuideButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails the check above.
    this.target = null;

    target.btnUnDo = null;
    target.btnReDo = null;
    target.btnOnPaint = null;
    target.toolbarText = null;
    target.toolbar = null;
    target.toolbarFlash = null;
    target.toolbarOcrOnoff = null;
    target.frame = null;
    target.cropGuideLottie = null;
    target.cropGuideContainer = null;
    target.cropGuideButton = null;
  }
}
