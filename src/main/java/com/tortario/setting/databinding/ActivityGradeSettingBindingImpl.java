package com.tortario.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.tortario.setting.R;

public class ActivityGradeSettingBindingImpl extends ActivityGradeSettingBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 9 line up with the bindings indexes read in the constructor; slot 0 is the
    // LinearLayout whose tag is cleared, so 10 slots are requested.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.closeButton, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.titleView, 4);
    sViewsWithIds.put(R.id.parentGroup, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.childGroup, 7);
    sViewsWithIds.put(R.id.contentLayout, 8);
    sViewsWithIds.put(R.id.saveButton, 9);
  }

  public long mDirtyFlags = -1L;

  public ActivityGradeSettingBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null,
        sViewsWithIds));
  }

  private ActivityGradeSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[7] and bindings[5] are both ChipGroup, so swapping them would compile and silently
    // exchange the child and parent chips.
    super(bindingComponent, root
        , (ChipGroup) bindings[7]
        , (ImageButton) bindings[2]
        , (TextView) bindings[4]
        , (View) bindings[6]
        , (ChipGroup) bindings[5]
        , (MaterialButton) bindings[9]
        , (ConstraintLayout) bindings[1]
        );
    // Views without a field in the binding; the casts still check the layout's view types.
    LinearLayout contentLayout = (LinearLayout) bindings[8];
    TextView title = (TextView) bindings[3];
    ((LinearLayout) bindings[0]).setTag(null);
    // The root keeps a reference to this binding under the data-binding tag key.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    // Setting 0x1 makes hasPendingBindings report pending work until executeBindings resets the
    // flags to 0.
    synchronized(this) {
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
    // Returns true for any variable id and value.
    boolean variableSet = true;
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
