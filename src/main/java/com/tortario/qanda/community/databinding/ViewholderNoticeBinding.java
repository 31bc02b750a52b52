/*
 * Declares the binding of the notice row and the static ways to obtain one: inflating the notice
 * layout, with or without a parent, or binding a view already inflated from it. The overloads
 * without a component use the default binding component, while the deprecated ones hand a given
 * component to the library.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.tortario.qanda.community.R;

/**
 * Binding of the notice row: one pager of notice pages; no variables.
 */
public abstract class ViewholderNoticeBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 noticePager;

  /**
   * The subclass supplies the local field count; the notice implementation passes 0, as the layout
   * observes nothing.
   */
  protected ViewholderNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 noticePager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticePager = noticePager;
  }

  @NonNull
  public static ViewholderNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot is passed on to the library, which adds the inflated view to root only when it
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderNoticeBinding>inflateInternal(inflater, R.layout.viewholder_notice, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller adds the root to a view hierarchy
    // itself.
    return ViewDataBinding.<ViewholderNoticeBinding>inflateInternal(inflater, R.layout.viewholder_notice, null, false, component);
  }

  public static ViewholderNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the notice layout; the cast relies on the library returning that
    // layout's binding.
    return (ViewholderNoticeBinding) bind(component, view, R.layout.viewholder_notice);
  }
}
