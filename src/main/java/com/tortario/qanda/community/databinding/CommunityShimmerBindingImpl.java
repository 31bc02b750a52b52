package com.tortario.qanda.community.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.databinding.DataBindingComponent;


import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public class CommunityShimmerBindingImpl extends CommunityShimmerBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131364026, 6);
  }
  @NonNull
  public final android.widget.FrameLayout mboundView0;
  @NonNull
  public final android.widget.FrameLayout subFeedContainerView;

  public CommunityShimmerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: 6 comes from sViewsWithIds; 0 to 5 are the root, a LinearLayout, the sub-feed
    // container and three included layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private CommunityShimmerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    ((LinearLayout) bindings[1]).setTag(null);
    // Slot 4 is optional, and the binding made from it is not kept.
    if (bindings[4] != null) {
      ShimmerHolderBinding.bind((View) bindings[4]);
    }
    Object included = bindings[5];
    // the included layout must contain all of its required children
    checkIncluded: {
      if (included != null) {
        View includedView = (View) included;
        // Ids are checked in order, and the first one not found is named in the exception, so only
        // one missing id is reported at a time.
        int missingId = 2131363749;
        if (ViewBindings.findChildViewById(includedView, 2131363749) != null) {
          missingId = 2131364124;
          if (ViewBindings.findChildViewById(includedView, 2131364124) != null) {
            missingId = 2131364321;
            if (ViewBindings.findChildViewById(includedView, 2131364321) != null) {
              LinearLayout includedLayout = (LinearLayout) includedView;
              break checkIncluded;
            }
          }
        }
        // Reached only when slot 5 exists but lacks a required child; an empty slot 5 is accepted.
        String resourceName = includedView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    this.subFeedContainerView = (android.widget.FrameLayout) bindings[2];
    this.subFeedContainerView.setTag(null);
    Object lastIncluded = bindings[3];
    if (lastIncluded != null) {
      LinearLayout layout = (LinearLayout) (View) lastIncluded;
    }
    // lets the root view find this binding
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Full-rebind bit, so the first e() sets the container's visibility even before setLoading
        // is called.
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
      // Accepts only id 22; a non-Boolean value throws ClassCastException, while null passes the
      // cast.
      setLoading((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setLoading(java.lang.Boolean IsLoading) {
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
    java.lang.Boolean isLoading = mIsLoading;
    int ViewGONEViewVISIBLE = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        boolean loading = ViewDataBinding.safeUnbox(isLoading);
        if ((dirtyFlags & 0x3L) != 0) {
            dirtyFlags |= loading ? 0x8L : 0x4L;
        }
        // Only a false result hides the container; true leaves 0, which is View.VISIBLE.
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
