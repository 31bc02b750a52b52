package com.tortario.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.f_2;
import c5.j;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.igaworks.ssp.R;

public class ActivityGradeSettingBindingImpl extends ActivityGradeSettingBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 9 line up with the bindings indexes read in the constructor; slot 0 is the
    // LinearLayout whose tag is cleared, so 10 slots are requested.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364283, 1);
    sViewsWithIds.put(R.id.close_button, 2);
    sViewsWithIds.put(com.appsflyer.R.id.title, 3);
    sViewsWithIds.put(2131362529, 4);
    sViewsWithIds.put(2131363614, 5);
    sViewsWithIds.put(2131362569, 6);
    sViewsWithIds.put(2131362262, 7);
    sViewsWithIds.put(2131362194, 8);
    sViewsWithIds.put(2131363948, 9);
  }

  public long mDirtyFlags = -1L;

  public ActivityGradeSettingBindingImpl(f_2 bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, j.o(bindingComponent, root, 10, null,
        sViewsWithIds));
  }

  private ActivityGradeSettingBindingImpl(f_2 bindingComponent, View root,
      Object[] bindings) {
    // bindings[7] and bindings[5] are both ChipGroup, so swapping them would compile and silently
    // exchange grade and subject chips.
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
    // The root keeps a reference to this binding under that tag key.
    root.setTag(2131362512, this);
    m();
  }

  @Override
  public final void m() {
    // Setting 0x1 makes k report pending work until e resets the flags to 0.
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
    // Returns true for any variable id and value.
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
