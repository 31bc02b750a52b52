/*
 * Binds the paywall layout with no variables or observed fields. The constructor maps five views
 * into slots by ID, passes three of them to the base class and invalidates. After that, the only
 * state is a dirty flag that executeBindings clears.
 */
package com.tortario.videoexplanation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.DataBindingComponent;

import com.tortario.videoexplanation.R;

public class ViewVideoExplanationPlayerPaywallBindingImpl extends ViewVideoExplanationPlayerPaywallBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers match the array indexes read in the constructor, and slot 0 is the root, so
    // mapBindings is given a size of 5.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.titleView, 2);
    sViewsWithIds.put(R.id.purchaseButton, 3);
    sViewsWithIds.put(R.id.closeButton, 4);
  }

  /**
   * All bits are set until the constructor's call to invalidateAll() replaces them with 1.
   */
  public long mDirtyFlags = -1;

  public ViewVideoExplanationPlayerPaywallBindingImpl(
      DataBindingComponent component,
      @NonNull View root) {
    this(component, root, mapBindings(component, root, 5, null, sViewsWithIds));
  }

  private ViewVideoExplanationPlayerPaywallBindingImpl(
      DataBindingComponent component, View root,
      Object[] bindings) {
    super(component, root
      , (ImageButton) bindings[4]
      , (MaterialButton) bindings[3]
      , (TextView) bindings[2]
      );
    // Only checks the type of the container view.
    LinearLayout container = (LinearLayout) bindings[1];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // The root's layout tag has already been matched by DataBinderMapperImpl and is cleared above,
    // so this binding can be stored on the root in its place.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if(mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // For example, after this call mDirtyFlags is 1 and hasPendingBindings returns true until
      // executeBindings sets it to 0.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
    // Returns false for every field, so no observed change marks this binding dirty.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Reports every variable ID as set without reading variable.
    boolean variableSet = true;
      return variableSet;
  }
}
