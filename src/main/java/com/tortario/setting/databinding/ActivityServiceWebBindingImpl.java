package com.tortario.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

public class ActivityServiceWebBindingImpl extends ActivityServiceWebBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // One id maps to slot 1, the WebView; slot 0 is the ConstraintLayout whose tag is cleared, so
    // 2 slots are requested.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131365099, 1);
  }

  public long mDirtyFlags = -1L;

  public ActivityServiceWebBindingImpl(f_2 bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, j.o(bindingComponent, root, 2, null,
        sViewsWithIds));
  }

  private ActivityServiceWebBindingImpl(f_2 bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (WebView) bindings[1]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // The root keeps a reference to this binding under that tag key.
    root.setTag(2131362512, this);
    m();
  }

  @Override
  public final void m() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    s();
  }

  @Override
  public final boolean k() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean v(int variableId, Object variable)  {
    // Accepts every variable id, returning true without reading the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void e() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
