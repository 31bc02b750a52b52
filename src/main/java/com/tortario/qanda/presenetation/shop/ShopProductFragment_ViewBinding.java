/*
 * Looks up the fragment's three annotated views in the inflated layout and assigns them to its
 * fields, then nulls those fields again on unbind.
 */
package com.tortario.qanda.presenetation.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.baseapp.view.CButton;
import com.tortario.qanda.R;

public class ShopProductFragment_ViewBinding implements Unbinder {
  private ShopProductFragment target;

  @UiThread
  public ShopProductFragment_ViewBinding(ShopProductFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has another type, so frag_shop must contain
    // all three views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", CButton.class);
    target.containerBottom = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'containerBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductFragment target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.button = null;
    target.containerBottom = null;
  }
}
