/*
 * An abstract data binding for a banner item whose root is a ConstraintLayout. It passes zero
 * observable local fields to ViewDataBinding, so it tracks no field changes.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MyPageBannerItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public MyPageBannerItemBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
