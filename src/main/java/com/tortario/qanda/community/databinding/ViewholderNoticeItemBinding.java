/*
 * Binds one notice page as a data binding with four text views. All four inflate overloads and
 * both bind methods go through the base class with the layout viewholder_notice_item. The
 * overloads without a component pass the default component on to the deprecated ones, which take
 * it explicitly, so each path ends in the same base class call.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tortario.qanda.community.R;

/**
 * Binding of one notice page: title, content and the page counter; no variables.
 */
public abstract class ViewholderNoticeItemBinding extends ViewDataBinding {
  /**
   * Body text of the notice.
   */
  @NonNull
  public final TextView txtContent;

  /**
   * Together with txtTotalPage, shows where this page sits among all notice pages; callers set
   * both texts.
   */
  @NonNull
  public final TextView txtCurrentPage;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTotalPage;

  /**
   * Protected, and unlike the other data bindings here, the local field count is a parameter, so
   * the subclass decides how many observer slots the base class reserves.
   */
  protected ViewholderNoticeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtContent,
      TextView txtCurrentPage,
      TextView txtTitle,
      TextView txtTotalPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtContent = txtContent;
    this.txtCurrentPage = txtCurrentPage;
    this.txtTitle = txtTitle;
    this.txtTotalPage = txtTotalPage;
  }

  @NonNull
  public static ViewholderNoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderNoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The generic type names the result, so the base class's untyped inflate needs no cast here.
    return ViewDataBinding.<ViewholderNoticeItemBinding>inflateInternal(inflater, R.layout.viewholder_notice_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderNoticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderNoticeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attach false, so layout parameters come from the layout alone.
    return ViewDataBinding.<ViewholderNoticeItemBinding>inflateInternal(inflater, R.layout.viewholder_notice_item, null, false, component);
  }

  public static ViewholderNoticeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderNoticeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class's bind returns a plain ViewDataBinding, so a cast to this type is needed. It
    // throws ClassCastException if that view was bound with another layout.
    return (ViewholderNoticeItemBinding) bind(component, view, R.layout.viewholder_notice_item);
  }
}
