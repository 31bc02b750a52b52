package com.tortario.scrapnote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import c5.f_2;
import c5.j;

public class ActivityScrapNoteCardBindingImpl extends ActivityScrapNoteCardBinding {

  /**
   * View id to slot in the bindings array: 1 is the toolbar and 2 is the fragment container. Slot
   * 0 is the root ConstraintLayout.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364283, 1);
    sViewsWithIds.put(2131363508, 2);
  }

  /**
   * -1 marks every bit dirty, but m() in the constructor replaces it with 0x1.
   */
  public long mDirtyFlags = -1L;

  public ActivityScrapNoteCardBindingImpl(f_2 bindingComponent,
      @NonNull View root) {
    // 3 is the array size: the root plus the two ids above. It must grow when an id is added.
    this(bindingComponent, root, j.o(bindingComponent, root, 3,
        null, sViewsWithIds));
  }

  private ActivityScrapNoteCardBindingImpl(f_2 bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (Toolbar) bindings[1]
      );
    // Type check only; the view is not kept.
    FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under a fixed tag key.
    root.setTag(2131362512, this);
    m();
  }

  @Override
  public final void e() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean k() {
    synchronized(this) {
      // Reports pending work while any dirty bit remains set.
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
  public final void m() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    s();
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
    return false;
  }
}
