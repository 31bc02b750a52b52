/*
 * An abstract data binding for the my_page_profile_item layout, exposing its title text and
 * profile image. It registers no observable local fields. inflate builds it through
 * inflateInternal with the default binding component, attaching to root only when attachToRoot is
 * true.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class MyPageProfileItemBinding extends ViewDataBinding {
  /**
   * This is a blank final assigned only in the static block below, so it always holds 0.
   */
  public static final int DEFAULT_VALUE;

  public final TextView titleText;

  public final ShapeableImageView profileImage;

  static {
    DEFAULT_VALUE = 0;
  }

  public MyPageProfileItemBinding(Object _bindingComponent, View _root,
      TextView titleText, ShapeableImageView profileImage) {
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.profileImage = profileImage;
  }

  @NonNull
  public static MyPageProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.my_page_profile_item,
        root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
