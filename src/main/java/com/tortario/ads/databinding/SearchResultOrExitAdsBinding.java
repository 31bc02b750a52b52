package com.tortario.ads.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tortario.qanda.domain.advertisement.common.model.MediationKey;

/**
 * The ad shown before a search result or on leaving: the title, the loading shimmer, the ad's frame with its
 * placeholder, and the skip button. Its variable is the ad's network.
 */
public abstract class SearchResultOrExitAdsBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final FrameLayout adsBody;

  @NonNull
  public final ImageView ivAdsPlaceholder;

  @NonNull
  public final TextView tvSkip;

  @Nullable
  protected MediationKey mMediationKey;

  protected SearchResultOrExitAdsBinding(Object _bindingComponent, View _root, TextView tvTitle,
      ShimmerFrameLayout shimmerContainer, FrameLayout adsBody, ImageView ivAdsPlaceholder, TextView tvSkip) {
    super(_bindingComponent, _root, 0);
    this.tvTitle = tvTitle;
    this.shimmerContainer = shimmerContainer;
    this.adsBody = adsBody;
    this.ivAdsPlaceholder = ivAdsPlaceholder;
    this.tvSkip = tvSkip;
  }

  public abstract void setMediationKey(@Nullable MediationKey mediationKey);

  @Nullable
  public MediationKey getMediationKey() {
    return mMediationKey;
  }
}
