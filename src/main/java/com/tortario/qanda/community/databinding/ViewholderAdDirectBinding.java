/*
 * Declares the binding for the viewholder_ad_direct layout and the static methods that create one.
 * The inflate() overloads without a component pass DataBindingUtil's default component on to the
 * deprecated overloads, which call inflateInternal() with R.layout.viewholder_ad_direct. bind()
 * takes the same route through ViewDataBinding's bind(). The direct ad is kept in mDirectAd and
 * read through getDirectAd(), while setDirectAd() is left to the subclass.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.model.AdType;

/**
 * Binding of a direct (in-house) ad row: the loading placeholder and the in-house body, bound
 * from the direct ad.
 */
public abstract class ViewholderAdDirectBinding extends ViewDataBinding {
  @NonNull
  public final ItemFeedAdPlaceHolderBinding emptyPlaceHolder;

  @NonNull
  public final CommunityFeedInhouseBodyBinding inHouseBody;

  /**
   * Nullable, and getDirectAd() returns it as it is, so callers must handle null.
   */
  @Nullable
  protected AdType.DirectAd mDirectAd;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which sizes its observer slots from
   * it.
   */
  protected ViewholderAdDirectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemFeedAdPlaceHolderBinding emptyPlaceHolder,
      CommunityFeedInhouseBodyBinding inHouseBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyPlaceHolder = emptyPlaceHolder;
    this.inHouseBody = inHouseBody;
  }

  public abstract void setDirectAd(@Nullable AdType.DirectAd directAd);

  @Nullable
  public AdType.DirectAd getDirectAd() {
    return mDirectAd;
  }

  @NonNull
  public static ViewholderAdDirectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderAdDirectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderAdDirectBinding>inflateInternal(inflater, R.layout.viewholder_ad_direct, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderAdDirectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null as the parent and false for attaching, so the row is inflated without layout
    // params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderAdDirectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewholderAdDirectBinding>inflateInternal(inflater, R.layout.viewholder_ad_direct, null, false, component);
  }

  public static ViewholderAdDirectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderAdDirectBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so that the binding created is the one for viewholder_ad_direct; the
    // result is cast to this type.
    return (ViewholderAdDirectBinding) bind(component, view, R.layout.viewholder_ad_direct);
  }
}
