/*
 * Concrete binding that finds the WebView through mapBindings, hands it to the superclass, and
 * tracks pending work with one dirty flag that executeBindings clears.
 */
package com.tortario.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

import com.tortario.setting.R;

public class ActivityServiceWebBindingImpl extends ActivityServiceWebBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // The WebView takes slot 1 because slot 0 is the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView, 1);
  }

  public long mDirtyFlags = -1L;

  public ActivityServiceWebBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: root and WebView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null,
        sViewsWithIds));
  }

  private ActivityServiceWebBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (WebView) bindings[1]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 marks everything stale; hasPendingBindings stays true until executeBindings resets
      // it.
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
    // Any variable id is reported as set, and the value is dropped.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change asks for a rebind.
    return false;
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
