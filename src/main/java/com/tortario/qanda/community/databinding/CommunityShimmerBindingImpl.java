/*
 * Concrete shimmer binding that finds the shimmer frame and a sub-feed container by id and shows
 * or hides the container from the loading flag. setIsLoading and invalidateAll set a dirty bit and
 * request a rebind. executeBindings takes and clears the mask under the lock. It then makes the
 * container visible when loading is true and gone otherwise, which includes a null flag.
 */
package com.tortario.qanda.community.databinding;

import androidx.databinding.DataBindingComponent;


import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tortario.qanda.community.R;

public class CommunityShimmerBindingImpl extends CommunityShimmerBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.shimmerFrame, 1);
    sViewsWithIds.put(R.id.subFeedContainerView, 2);
  }
  /**
   * Root view from slot 0, kept in a field so its tag can be cleared.
   */
  @NonNull
  public final android.widget.FrameLayout mboundView0;
  @NonNull
  public final android.widget.FrameLayout subFeedContainerView;

  public CommunityShimmerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the shimmer frame and the sub-feed container.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private CommunityShimmerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The container whose visibility executeBindings sets on each pass.
    this.subFeedContainerView = (android.widget.FrameLayout) bindings[2];
    this.subFeedContainerView.setTag(null);
    // lets the root view find this binding
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Full-rebind bit, so the first executeBindings sets the container's visibility even before
        // setIsLoading is called.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 22: variable id of the loading flag
    if (22 == variableId) {
      // A non-Boolean object under id 22 throws ClassCastException; other ids return false.
      setIsLoading((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setIsLoading(java.lang.Boolean IsLoading) {
    this.mIsLoading = IsLoading;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read after the mask is cleared, so a later setIsLoading is either seen now or marks the mask
    // again.
    java.lang.Boolean isLoading = mIsLoading;
    // 0 equals View.VISIBLE, so the container stays visible unless loading turns out false.
    int ViewGONEViewVISIBLE = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        // Example: null or false unboxes to false and gives GONE; true leaves the value at 0,
        // which is VISIBLE.
        boolean loading = ViewDataBinding.safeUnbox(isLoading);
        if ((dirtyFlags & 0x3L) != 0) {
            dirtyFlags |= loading ? 0x8L : 0x4L;
        }
        if (!loading) {
            ViewGONEViewVISIBLE = View.GONE;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
           this.subFeedContainerView.setVisibility(ViewGONEViewVISIBLE);
    }
  }
  // bit 0 (0x1L): loading flag changed, bit 1 (0x2L): full rebind
  public long mDirtyFlags = 0xffffffffffffffffL;
}
