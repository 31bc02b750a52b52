/*
 * Binds the ad layout shown before a search result or on exit to its five views, and keeps the
 * mediation key it is given. mapBindings fills a six-slot array by the ids in sViewsWithIds. The
 * private constructor casts slots 1 to 5 into the base fields in that order. The key is only
 * stored: executeBindings is empty and setVariable refuses every id. So the key reaches no view
 * and can be set only through setMediationKey.
 */
package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tortario.ads.R;
import com.tortario.qanda.domain.advertisement.common.model.MediationKey;

public class SearchResultOrExitAdsBindingImpl extends SearchResultOrExitAdsBinding {

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.shimmer_container, 2);
    sViewsWithIds.put(R.id.ads_body, 3);
    sViewsWithIds.put(R.id.iv_ads_placeholder, 4);
    sViewsWithIds.put(R.id.tv_skip, 5);
  }

  public SearchResultOrExitAdsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private SearchResultOrExitAdsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view class at that id. For example, slot 2 (shimmer_container) must
    // be a ShimmerFrameLayout, or a ClassCastException is thrown here.
    super(bindingComponent, root, (TextView) bindings[1], (ShimmerFrameLayout) bindings[2], (FrameLayout) bindings[3],
        (ImageView) bindings[4], (TextView) bindings[5]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setMediationKey(@Nullable MediationKey mediationKey) {
    // Stores the key, null included, without requesting a rebind; getMediationKey returns it as
    // stored.
    mMediationKey = mediationKey;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
