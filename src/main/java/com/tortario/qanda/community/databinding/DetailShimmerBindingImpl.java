/*
 * Concrete binding that maps five slots, exposes three of them, binds an included layout in slot 2
 * and carries no data. Its dirty mask only marks that the first pass is pending, and
 * executeBindings clears it without writing any view.
 */
package com.tortario.qanda.community.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public class DetailShimmerBindingImpl extends DetailShimmerBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The two listed ids fill slots 3 and 4; slots 1 and 2 are filled from the views' binding
    // tags.
    sViewsWithIds.put(2131364026, 3);
    sViewsWithIds.put(2131361986, 4);
  }
  @NonNull
  public final android.widget.FrameLayout mboundView0;

  public DetailShimmerBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private DetailShimmerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // headerLayout takes slot 4, bodyLayout slot 1 and shimmerLayout slot 3.
    super(bindingComponent, root
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
        );
    this.bodyLayout.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Binds the included layout's views when slot 2 exists; a missing slot is skipped without
    // error.
    if (bindings[2] != null) {
      ShimmerHolderBinding.bind((View) bindings[2]);
    }
    // lets the root view find this binding
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The only bit used; executeBindings() clears it without touching any view.
        mDirtyFlags = 0x1L;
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
      // Accepts every id and stores nothing.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
}
