package com.tortario.timer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

/**
 * No variables. v accepts any id and e only clears the dirty flags.
 */
public class LayoutTimerNewFeatureInviteBottomsheetBindingImpl extends LayoutTimerNewFeatureInviteBottomsheetBinding {

  public static final  android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot 1 is messageText. Slot 0 is the root LinearLayout.
    sViewsWithIds.put(2131362101, 1);
  }

  public LayoutTimerNewFeatureInviteBottomsheetBindingImpl(c5.f_2 bindingComponent, @androidx.annotation.NonNull View root) {
    // The 2 covers slots 0 and 1.
    this(bindingComponent, root, j.o(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private LayoutTimerNewFeatureInviteBottomsheetBindingImpl(c5.f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.TextView) bindings[1]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // tag the root view with this binding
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
    // Every id is reported as accepted even though nothing is stored.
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
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
