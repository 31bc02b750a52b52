package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class MyPageProfileItemBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView changeInfo;

  public final ShapeableImageView imageView2;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Passes 0 observable fields, so onFieldChange in the Impl never has a field to handle.
   */
  public MyPageProfileItemBinding(Object _bindingComponent, View _root,
      TextView changeInfo, ShapeableImageView imageView2) {
    super(_bindingComponent, _root, 0);
    this.changeInfo = changeInfo;
    this.imageView2 = imageView2;
  }
}
