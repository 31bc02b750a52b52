package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import c5.j;

import com.google.android.material.appbar.MaterialToolbar;

public class ActivityWriteCommunityBindingImpl extends ActivityWriteCommunityBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131364283, 1);
    sViewsWithIds.put(2131363508, 2);
  }

  public ActivityWriteCommunityBindingImpl(c5.f_2 bindingComponent, @NonNull View root) {
    // Three slots: 0 the root layout, 1 the toolbar, 2 the fragment container.
    this(bindingComponent, root, j.o(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private ActivityWriteCommunityBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // lets the root view find this binding
    root.setTag(2131362512, this);
    m();
  }

  @Override
  public final void m() {
    synchronized(this) {
        // The only bit used; e() clears it without touching any view, so k() turns false after one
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
  /**
   * Starts with all bits set; the m() call at the end of the constructor replaces this with 0x1.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
}
