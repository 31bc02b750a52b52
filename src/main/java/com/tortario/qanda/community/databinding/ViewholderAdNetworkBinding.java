package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.tortario.qanda.advertisement.utils.BannerView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for a layout whose root is a BannerView. getRoot always returns rootView, never
 * bannerView.
 */
public final class ViewholderAdNetworkBinding implements ViewBinding {
  @NonNull
  public final BannerView rootView;

  @NonNull
  public final BannerView bannerView;

  public ViewholderAdNetworkBinding(@NonNull BannerView rootView, @NonNull BannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
