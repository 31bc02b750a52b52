/*
 * Builds the recent-search ad binding from a two-slot bindings array. It keeps slot 1, the
 * countdown text found by id, and clears the root's binding tag. Because the layout binds nothing,
 * setVariable rejects every id, onFieldChange ignores every field and executeBindings does
 * nothing.
 */
package com.tortario.ads.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.tortario.ads.R;

public class FragmentRecentSearchAdBindingImpl extends FragmentRecentSearchAdBinding {

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.countdown_text, 1);
  }

  public FragmentRecentSearchAdBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root and slot 1 is the countdown text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private FragmentRecentSearchAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TextView) bindings[1]);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Only schedules a rebind, and with nothing bound that pass is empty.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, because no state ever becomes pending.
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
