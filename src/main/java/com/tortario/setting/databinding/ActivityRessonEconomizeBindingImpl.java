package com.tortario.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.f_2;
import c5.j;

import com.tortario.qanda.baseapp.ui.CButton;
import com.tortario.qanda.baseapp.ui.wheelSpinner.TickerView;

public class ActivityRessonEconomizeBindingImpl extends ActivityRessonEconomizeBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 8 map to the bindings indexes below; slot 0 is the LinearLayout whose tag is
    // cleared, hence 9 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364879, 1);
    sViewsWithIds.put(2131362445, 2);
    sViewsWithIds.put(2131363148, 3);
    sViewsWithIds.put(2131364816, 4);
    sViewsWithIds.put(2131364817, 5);
    sViewsWithIds.put(2131364818, 6);
    sViewsWithIds.put(2131362172, 7);
    sViewsWithIds.put(2131364898, 8);
  }

  public long mDirtyFlags = -1L;

  public ActivityRessonEconomizeBindingImpl(f_2 bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, j.o(bindingComponent, root, 9, null,
        sViewsWithIds));
  }

  private ActivityRessonEconomizeBindingImpl(f_2 bindingComponent, View root,
      Object[] bindings) {
    // Slots 4, 5 and 6 are all TextViews; their order must match the superclass parameters, which
    // no cast checks.
    super(bindingComponent, root
        , (CButton) bindings[7]
        , (TickerView) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    // Views without a field in the binding; the casts still check the layout's view types.
    TextView firstLabel = (TextView) bindings[1];
    TextView lastLabel = (TextView) bindings[8];
    ((LinearLayout) bindings[0]).setTag(null);
    // The root keeps a reference to this binding under that tag key.
    root.setTag(2131362512, this);
    m();
  }

  @Override
  public final void m() {
    // k stays true from here until e sets the flags back to 0.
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
    boolean variableSet = true;
    // Any variable id is accepted and true is returned.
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
