/*
 * Data binding implementation for a notice view holder. It maps the root and four TextViews into
 * five slots and passes the four children to the superclass. The argument order differs from the
 * slot order: slots 1, 3, 2 and 4 are passed in that sequence. There are no variables, so
 * rebinding only clears the dirty flag set by invalidateAll, and field changes never trigger a
 * rebind.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewholderNoticeItemBindingImpl extends ViewholderNoticeItemBinding {

  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;

  static {
    sViewsWithIds = new SparseIntArray();
    // Four child ids map to slots 1 to 4; slot 0 is the root ConstraintLayout.
    ViewholderNoticeItemBindingImpl.sViewsWithIds.put(2131363723, 1);
    ViewholderNoticeItemBindingImpl.sViewsWithIds.put(2131364865, 2);
    ViewholderNoticeItemBindingImpl.sViewsWithIds.put(2131364864, 3);
    ViewholderNoticeItemBindingImpl.sViewsWithIds.put(com.tortario.qanda.community.R.id.txtTotalPage, 4);
  }

  public ViewholderNoticeItemBindingImpl(final DataBindingComponent bindingComponent, final View root) {
    // Five slots cover the root plus the four mapped children.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, ViewholderNoticeItemBindingImpl.sViewsWithIds));
  }

  private ViewholderNoticeItemBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, 0, (TextView)bindings[1], (TextView)bindings[3], (TextView)bindings[2], (TextView)bindings[4]);
    // Starting with all bits set keeps hasPendingBindings true until invalidateAll narrows the
    // flags to 1 and executeBindings clears them.
    this.mDirtyFlags = -1L;
    ((ConstraintLayout)bindings[0]).setTag((Object)null);
    // marks the root view with this binding
    setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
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
  protected final boolean onFieldChange(final int localFieldId, final Object variable, final int fieldId) {
    // Returning false means no observed field change ever marks this binding dirty.
    return false;
  }
  
  @Override
  public final boolean setVariable(final int index, final Object o) {
    // Accepts any variable index as handled without storing the value.
    return true;
  }
}
