/*
 * Binds the loading-ad fragment's layout to the six views its base binding exposes. It holds no
 * variables. The public constructor has mapBindings gather views by id into a seven-slot array,
 * with sViewsWithIds giving each id its slot. The private constructor then casts slots 1 to 6 into
 * the base fields. Slot 0 gets no id from the map and is not passed on. executeBindings is empty,
 * so any rebind requested here changes nothing on screen.
 */
package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.tortario.ads.R;

public class SearchLoadingDirectImageAdFragmentBindingImpl extends SearchLoadingDirectImageAdFragmentBinding {

  /**
   * Maps each view id to its slot in the bindings array. These slot numbers must match the casts
   * in the private constructor; for example, tv_remaining_time at 4 is cast to TextView.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ads_body, 1);
    sViewsWithIds.put(R.id.progress_bar_container, 2);
    sViewsWithIds.put(R.id.time_progress_bar, 3);
    sViewsWithIds.put(R.id.tv_remaining_time, 4);
    sViewsWithIds.put(R.id.btn_close, 5);
    sViewsWithIds.put(R.id.tv_close_button, 6);
  }

  public SearchLoadingDirectImageAdFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private SearchLoadingDirectImageAdFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (FrameLayout) bindings[1], (LinearLayout) bindings[2], (ProgressBar) bindings[3],
        (TextView) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6]);
    // The root's plain tag is cleared, and setRootTag then records this binding on the root view.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, as is setVariable below: the binding has no variables, so nothing is ever
    // pending and every variable id is refused.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
