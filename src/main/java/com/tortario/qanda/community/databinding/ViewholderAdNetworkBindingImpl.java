/*
 * Data binding implementation for an ad view holder. The public constructor maps the root into
 * four slots using sViewsWithIds, and the private constructor hands slot 1 to the superclass as
 * the NativeAdView and slot 3, when present, bound as an ItemFeedAdPlaceHolderBinding. When slot 2
 * holds an ad content view, each required child is looked up in a fixed order, and construction
 * throws naming the first one that is absent. With no variables or expressions, executeBindings
 * only clears the dirty flags that invalidateAll sets.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import as.s_2;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public class ViewholderAdNetworkBindingImpl extends ViewholderAdNetworkBinding {

  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;
  public final FrameLayout mboundView0;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only this one id is mapped, to slot 3, which the private constructor binds as the
    // placeholder layout.
    ViewholderAdNetworkBindingImpl.sViewsWithIds.put(2131362636, 3);
  }

  public ViewholderAdNetworkBindingImpl(final DataBindingComponent bindingComponent, final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, ViewholderAdNetworkBindingImpl.sViewsWithIds));
  }

  private ViewholderAdNetworkBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, (NativeAdView)bindings[1], (bindings[3] != null) ? ItemFeedAdPlaceHolderBinding.bind((View)bindings[3]) : null);
    // All bits set marks everything dirty until invalidateAll, run at the end of either path,
    // narrows the flags to 1.
    this.mDirtyFlags = -1L;
    this.nativeAdView.setTag((Object)null);
    (this.mboundView0 = (FrameLayout)bindings[0]).setTag((Object)null);
    if (bindings[2] != null) {
      // the ad content layout must contain all of its required views
      final View adContent = (View)bindings[2];
      // id always holds the child currently being checked, so the thrown message names exactly the
      // first missing one; if the MediaView lookup returns null, id is 2131361952 when the
      // exception is built.
      int id = 2131361945;
      if ((ShapeableImageView) s_2.O(2131361945, adContent) != null) {
        id = 2131361946;
        if ((TextView) s_2.O(2131361946, adContent) != null) {
          id = 2131361949;
          if ((MaterialButton) s_2.O(2131361949, adContent) != null) {
            id = 2131361950;
            if ((TextView) s_2.O(2131361950, adContent) != null) {
              id = 2131361952;
              if ((MediaView) s_2.O(2131361952, adContent) != null) {
                id = 2131362568;
                if (s_2.O(2131362568, adContent) != null) {
                  id = 2131364657;
                  if ((TextView) s_2.O(2131364657, adContent) != null) {
                    final ConstraintLayout layout = (ConstraintLayout)adContent;
                    // marks the root view with this binding
                    root.setTag(2131362510, this);
                    this.invalidateAll();
                    return;
                  }
                }
              }
            }
          }
        }
      }
      final String resourceName = adContent.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // marks the root view with this binding
    root.setTag(2131362510, this);
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Nothing is bound here, so executing bindings only resets the dirty state that
      // hasPendingBindings reports.
      this.mDirtyFlags = 0L;
    }
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean q(final int localFieldId, final int fieldId, final Object variable) {
    return false;
  }
  
  @Override
  public final boolean setVariable(final int index, final Object o) {
    // Every variable index is reported as handled, and the value is not stored.
    return true;
  }
}
