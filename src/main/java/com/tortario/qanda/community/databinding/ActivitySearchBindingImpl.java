package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import c5.j;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.qanda.design.textfield.TextInputLayout;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131364283, 1);
    sViewsWithIds.put(2131364231, 2);
    sViewsWithIds.put(2131362605, 3);
    sViewsWithIds.put(2131363508, 4);
  }

  public ActivitySearchBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
    // Five slots: 0 is the root layout, and 1 to 4 are filled from sViewsWithIds.
    this(bindingComponent, root, j.o(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private ActivitySearchBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
    // Slots 3, 2 and 1 become searchEditText, searchInputLayout and toolbar; the casts throw if a
    // view's type in the layout changes.
    super(bindingComponent, root
        , (android.widget.EditText) bindings[3]
        , (com.tortario.qanda.design.textfield.TextInputLayout) bindings[2]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[4];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // lets the root view find this binding
    root.setTag(2131362512, this);
    m();
  }

  @Override
  public final void m() {
    synchronized(this) {
        // The only bit this binding ever sets; e() just clears it, so k() turns false after one
        // pass.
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
      return true;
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
  public long mDirtyFlags = 0xffffffffffffffffL;
}
