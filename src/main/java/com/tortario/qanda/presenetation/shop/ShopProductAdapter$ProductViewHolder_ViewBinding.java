/*
 * ButterKnife binding for ProductViewHolder. It is created when the holder's constructor calls
 * ButterKnife.bind(this, view), finds the row's four views by id and stores them in the holder's
 * fields. unbind nulls them and throws if called twice.
 */
package com.tortario.qanda.presenetation.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tortario.qanda.R;

public class ShopProductAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  private ShopProductAdapter.ProductViewHolder target;

  @UiThread
  public ShopProductAdapter$ProductViewHolder_ViewBinding(ShopProductAdapter.ProductViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the inflated row lacks that id or the view has a
    // different type.
    target.txtvTitle = Utils.findRequiredViewAsType(source, R.id.txtv_title, "field 'txtvTitle'", TextView.class);
    target.imgvMark = Utils.findRequiredViewAsType(source, R.id.imgv_mark, "field 'imgvMark'", ImageView.class);
    target.txtvDescription = Utils.findRequiredViewAsType(source, R.id.txtv_description, "field 'txtvDescription'", TextView.class);
    target.txtvHint = Utils.findRequiredViewAsType(source, R.id.txtv_hint, "field 'txtvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductAdapter.ProductViewHolder target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvTitle = null;
    target.imgvMark = null;
    target.txtvDescription = null;
    target.txtvHint = null;
  }
}
