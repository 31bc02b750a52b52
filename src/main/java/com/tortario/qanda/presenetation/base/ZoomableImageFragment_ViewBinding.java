/*
 * Connects ZoomableImageFragment's one view field to the view inflated by the fragment and later
 * disconnects it. The constructor fails if zoomableImageView is missing or not a
 * ZoomableImageView. unbind nulls the field and clears target, so a second call throws
 * IllegalStateException.
 */
package com.tortario.qanda.presenetation.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.ZoomableImageView;
import com.tortario.qanda.R;

public class ZoomableImageFragment_ViewBinding implements Unbinder {
  private ZoomableImageFragment target;

  @UiThread
  public ZoomableImageFragment_ViewBinding(ZoomableImageFragment target, View source) {
    this.target = target;

    target.zoomableImageView = Utils.findRequiredViewAsType(source, R.id.zoomableImageView, "field 'zoomableImageView'", ZoomableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoomableImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zoomableImageView = null;
  }
}
