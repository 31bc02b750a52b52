/*
 * Abstract data binding base for the notice item, whose only view is a ShapeableImageView. The
 * constructor passes 0 local fields, so nothing observable is tracked. inflate and bind go through
 * ViewDataBinding with the default DataBindingComponent and the item_notice layout. The cast in
 * bind holds only for a view inflated from that layout.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ItemNoticeBinding extends ViewDataBinding {
  public ItemNoticeBinding(Object _bindingComponent, View _root, ShapeableImageView noticeImage) {
    super(_bindingComponent, _root, 0);
    this.noticeImage = noticeImage;
  }

  @NonNull
  public final ShapeableImageView noticeImage;


  public static final int DEFAULT_FLAG = 0;

 

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_notice, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View view) {
    return (ItemNoticeBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.tortario.qanda.R.layout.item_notice);
  }
}
