/*
 * Concrete binding for activity_data_log: the public constructor gathers the root and four
 * id-bearing views into an array with mapBindings, passes them to the superclass, and then marks
 * everything dirty. The dirty flags, guarded by synchronizing on the binding, are its only state;
 * invalidateAll sets them, hasPendingBindings reads them and executeBindings clears them.
 */
package com.tortario.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.setting.R;
import com.tortario.log.DataLogViewModel;

public class ActivityDataLogBindingImpl extends ActivityDataLogBinding {
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, so ids start at 1.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.frameLayout, 2);
    sViewsWithIds.put(R.id.editText, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll replaces the flags.
   */
  public long mDirtyFlags = -1L;

  public ActivityDataLogBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root plus the four views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null,
        sViewsWithIds));
  }

  private ActivityDataLogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (EditText) bindings[3]
        , (FrameLayout) bindings[2]
        , (RecyclerView) bindings[4]
        , (MaterialToolbar) bindings[1]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Only bit 0x2 is ever set; hasPendingBindings reports true until executeBindings clears it.
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Only variable id 44 is accepted; the value is cast to DataLogViewModel, so another type
    // throws ClassCastException, and it is held only in a local, so no view changes.
    if (44 == variableId) {
      DataLogViewModel viewModel = (DataLogViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
