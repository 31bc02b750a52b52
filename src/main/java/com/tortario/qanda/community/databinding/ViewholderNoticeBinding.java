package com.tortario.qanda.community.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import c5.ViewDataBinding;

/**
 * Base for the notice row that exposes only the notice pager, with no bound variables or
 * observable fields.
 */
public abstract class ViewholderNoticeBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final ViewPager2 noticePager;

  public ViewholderNoticeBinding(Object _bindingComponent, View _root,
      ViewPager2 noticePager) {
    super(_bindingComponent, _root, 0);
    this.noticePager = noticePager;
  }
}
