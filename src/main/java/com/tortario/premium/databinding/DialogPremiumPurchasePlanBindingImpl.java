/*
 * Maps the dialog_premium_purchase_plan layout into ten slots, with the plan buttons layout
 * included in slot 1, and hands them to DialogPremiumPurchasePlanBinding. With no variables, its
 * work is keeping plansLayout in step: invalidation, pending-binding checks, the lifecycle owner
 * and executeBindings are all forwarded to it, and its changes set bit 0 through onFieldChange.
 * Each method reads or writes mDirtyFlags inside synchronized(this).
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.tortario.premium.R;

/**
 * Slots in bindings: 0 the root plan panel, 1 the included plan buttons, 2 to 9 the views found by
 * id.
 */
public class DialogPremiumPurchasePlanBindingImpl extends DialogPremiumPurchasePlanBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludedViews;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludedViews = new ViewDataBinding.IncludedLayouts(10);
    // Index 0 marks the root plan panel as the view that holds the include tag.
    sIncludedViews.setIncludes(0
        , new String[] {"view_btn_qanda_premium_plans"}
        , new int[] {1}
        , new int[] {R.layout.view_btn_qanda_premium_plans});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.subtitleText, 2);
    sViewsWithIds.put(R.id.leftPanel, 3);
    sViewsWithIds.put(R.id.rootLayout, 4);
    sViewsWithIds.put(R.id.priceText, 5);
    sViewsWithIds.put(R.id.titleText, 6);
    sViewsWithIds.put(R.id.purchaseButton, 7);
    sViewsWithIds.put(R.id.btnRequestToParent, 8);
    sViewsWithIds.put(R.id.containerFreeTrial, 9);
  }

  // Bit 0: included plan buttons changed; bit 1: full rebind requested
  public long mDirtyFlags = -1L;

  public DialogPremiumPurchasePlanBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots, the root, one include and eight ids, matching the tables built above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludedViews, sViewsWithIds));
  }
  private DialogPremiumPurchasePlanBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's order, not slot order: purchaseButton comes first
    // but is taken from slot 7.
    super(bindingComponent, root
        , (MaterialButton) bindings[7]
        , (ConstraintLayout) bindings[4]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[0]
        , (ViewBtnQandaPremiumPlansBinding) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[9]
        );
    // planPanel is slot 0, the root, so this clears the root view's tag after mapping has read it.
    this.planPanel.setTag(null);
    // Registers plansLayout as observed local field 0, the field that onFieldChange checks.
    setContainedBinding(this.plansLayout);
    setRootTag(root);
    // Replaces the all-ones starting flags with 0x2 and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, since executeBindings here does nothing but run the child's
    // bindings.
    plansLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work may remain in plansLayout even when this binding's own flags are zero.
    return plansLayout.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables.
    return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    plansLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the included plan buttons, is observed.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      // Returning true tells the base class that a rebind is needed.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Cleared before the child runs, so a change reported meanwhile sets its bit again for the
        // next pass.
        mDirtyFlags = 0L;
    }
    executeBindingsOn(plansLayout);
  }
}
