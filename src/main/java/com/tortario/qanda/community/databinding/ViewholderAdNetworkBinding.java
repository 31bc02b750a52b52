/*
 * View binding for a network ad row whose inflated root is itself a BannerView, so getRoot and
 * bannerView return the same object.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.advertisement.utils.BannerView;
import com.tortario.qanda.community.R;

/**
 * View binding of a network ad row: the banner view is the whole row.
 */
public final class ViewholderAdNetworkBinding implements ViewBinding {
  @NonNull
  private final BannerView rootView;

  @NonNull
  public final BannerView bannerView;

  private ViewholderAdNetworkBinding(@NonNull BannerView rootView, @NonNull BannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public BannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderAdNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderAdNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind sees the bare root. When attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.viewholder_ad_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderAdNetworkBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null view would yield a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a BannerView throws ClassCastException here.
    BannerView bannerView = (BannerView) rootView;
    return new ViewholderAdNetworkBinding(bannerView, bannerView);
  }
}
