package com.tortario.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c5.f_2;
import c5.j;

import com.google.android.material.appbar.MaterialToolbar;
import com.igaworks.ssp.R;
import com.tortario.log.DataLogViewModel;

public class ActivityDataLogBindingImpl extends ActivityDataLogBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 4 match the bindings indexes cast in the constructor; slot 0 is the
    // ConstraintLayout whose tag is cleared, so 5 slots are requested.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364283, 1);
    sViewsWithIds.put(2131362809, 2);
    sViewsWithIds.put(2131362670, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
  }

  public long mDirtyFlags = -1L;

  public ActivityDataLogBindingImpl(f_2 bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, j.o(bindingComponent, root, 5, null,
        sViewsWithIds));
  }

  private ActivityDataLogBindingImpl(f_2 bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (EditText) bindings[3]
        , (FrameLayout) bindings[2]
        , (RecyclerView) bindings[4]
        , (MaterialToolbar) bindings[1]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // The root keeps a reference to this binding under that tag key.
    root.setTag(2131362512, this);
    m();
  }

  @Override
  public final void m() {
    synchronized(this) {
      // Only bit 0x2 is ever set; k reports true until e clears it to 0.
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Only id 44 is accepted, and a value of another type fails the cast with ClassCastException;
    // other ids return false.
    if (44 == variableId) {
      DataLogViewModel viewModel = (DataLogViewModel) variable;
    }
    else {
      variableSet = false;
    }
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
