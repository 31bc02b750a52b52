package com.tortario.scrapnote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c5.f_2;
import c5.j;

import com.google.android.material.button.MaterialButton;

public class ActivityScrapNoteCreateCardBindingImpl extends ActivityScrapNoteCreateCardBinding {

  /**
   * Slots: 1 toolbar, 2 recycler view, 3 button layout, 4 button, 5 progress bar (from the
   * platform's android.R.id.progress). Slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364283, 1);
    sViewsWithIds.put(2131363843, 2);
    sViewsWithIds.put(2131362181, 3);
    sViewsWithIds.put(2131362182, 4);
    sViewsWithIds.put(android.R.id.progress, 5);
  }

  public long mDirtyFlags = -1L;

  public ActivityScrapNoteCreateCardBindingImpl(f_2 bindingComponent,
      @NonNull View root) {
    // 6 is the root plus five ids. It must match the highest slot plus one.
    this(bindingComponent, root, j.o(bindingComponent, root, 6,
        null, sViewsWithIds));
  }

  private ActivityScrapNoteCreateCardBindingImpl(f_2 bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order. The button is slot 4 and the
    // toolbar is slot 1.
    super(bindingComponent, root, (MaterialButton) bindings[4]
      , (ProgressBar) bindings[5]
      , (RecyclerView) bindings[2]
      , (Toolbar) bindings[1]
      );
    // Type check only; the view is not kept.
    LinearLayout buttonLayout = (LinearLayout) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);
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
