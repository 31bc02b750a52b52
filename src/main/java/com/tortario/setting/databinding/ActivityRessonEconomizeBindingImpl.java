/*
 * Concrete binding for the activity_resson_economize layout, passing six views to its superclass
 * and checking the types of two more that get no field. Its dirty flags are its only state: the
 * constructor's invalidateAll sets them and executeBindings clears them without writing to any
 * view.
 */
package com.tortario.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

import com.tortario.qanda.baseapp.ui.CButton;
import com.tortario.qanda.baseapp.ui.wheelSpinner.TickerView;
import com.tortario.setting.R;

public class ActivityRessonEconomizeBindingImpl extends ActivityRessonEconomizeBinding {
  /**
   * Slots 1 and 8 are keyed by numeric ids instead of R.id fields; the rest map named ids to slots
   * 2 to 7, and slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364879, 1);
    sViewsWithIds.put(R.id.studyEconomizePrice, 2);
    sViewsWithIds.put(R.id.ivFood, 3);
    sViewsWithIds.put(R.id.studyEconomizeFoodDesc, 4);
    sViewsWithIds.put(R.id.studyEconomizeFoodInfo, 5);
    sViewsWithIds.put(R.id.studyEconomizeFoodName, 6);
    sViewsWithIds.put(R.id.btnSubmit, 7);
    sViewsWithIds.put(2131364898, 8);
  }

  public long mDirtyFlags = -1L;

  public ActivityRessonEconomizeBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots: the root plus the eight ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null,
        sViewsWithIds));
  }

  private ActivityRessonEconomizeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots 4, 5 and 6 are all TextView, so the compiler cannot catch a mix-up in their order
    // against the superclass parameters.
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
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    // hasPendingBindings stays true from here until executeBindings sets the flags back to 0.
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
  public final boolean setVariable(int variableId, Object variable) {
    // Every variable id is reported as set, and the value is ignored.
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
