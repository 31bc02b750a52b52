/*
 * Concrete binding for actv_badge. It places views found by mapBindings into the base fields and
 * forwards lifecycle, invalidation and execution to the included error layout binding. The layout
 * binds no variables of its own, so executeBindings only clears the dirty flags and executes the
 * included binding. In mDirtyFlags, bit 0x1 is set when the error binding reports a change and 0x4
 * is set by invalidateAll; any nonzero value means work is pending.
 */
package com.tortario.badge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.qanda.badge.presentation.BadgeViewModel;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

public class ActvBadgeBindingImpl extends ActvBadgeBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // The root at index 0 includes layout_error, whose binding is placed at index 1 of the
    // bindings array.
    sIncludes.setIncludes(0, new String[]{"layout_error"}, new int[]{1}, new int[]{com.tortario.qanda.baseapp.R.layout.layout_error});
    sViewsWithIds = new SparseIntArray();
    // Views found by id go to indices 2 (recycler view) and 3 (progress bar), filling the 4 slots
    // passed to mapBindings.
    sViewsWithIds.put(com.tortario.badge.R.id.recyclerView, 2);
    sViewsWithIds.put(android.R.id.progress, 3);
  }

  public final FrameLayout mboundView0;

  /**
   * Starts at -1 with all bits set, so the binding reads as pending until the constructor's
   * invalidateAll replaces it with 0x4.
   */
  public long mDirtyFlags = -1L;

  public ActvBadgeBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActvBadgeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(root
        , (ProgressBar) bindings[3]
        , (RecyclerView) bindings[2]
        , (LayoutErrorBinding) bindings[1]
        , bindingComponent
        );
    if (this.layoutError != null) {
      setContainedBinding(this.layoutError);
    }
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tag the root view with this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0;
    }
    executeBindingsOn(this.layoutError);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Read outside the lock; this binding also counts as pending whenever the included error
    // layout has pending bindings.
    if (layoutError.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    // Invalidating this binding also invalidates the included one, so both rebind together.
    layoutError.invalidateAll();
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onChangeLayoutError((LayoutErrorBinding) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeLayoutError(LayoutErrorBinding layoutError, int fieldId) {
    // Only a whole-object change (BR._all) of the error binding marks this binding dirty; other
    // field ids return false.
    if (fieldId == com.tortario.badge.BR._all) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner owner) {
    super.setLifecycleOwner(owner);
    layoutError.setLifecycleOwner(owner);
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // For id 47 the method returns true; any other id returns false, so the variable is reported
    // as not set.
    if (47 == variableId) {
      // Only checks the variable's type; nothing is bound.
      BadgeViewModel viewModel = (BadgeViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void runBindings() {
  }
}
