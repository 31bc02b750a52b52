/*
 * Maps nine views found by id into slots 1 to 9 and the root FrameLayout into slot 0, then passes
 * them to the DialogPremiumAdBinding constructor. There are no includes, variables or observed
 * fields, so executeBindings only clears the dirty flags and onFieldChange never asks for a
 * rebind.
 */
package com.tortario.premium.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.tortario.premium.R;

public class DialogPremiumAdBindingImpl extends DialogPremiumAdBinding {

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
   * root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iconImage, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvIntro1, 3);
    sViewsWithIds.put(R.id.tvIntro2, 4);
    sViewsWithIds.put(R.id.tvIntro3, 5);
    sViewsWithIds.put(R.id.tvIntro4, 6);
    sViewsWithIds.put(R.id.btnMore, 7);
    sViewsWithIds.put(R.id.secondaryButton, 8);
    sViewsWithIds.put(R.id.endDateText, 9);
  }

  public long mDirtyFlags = -1L;
  @NonNull
  public final FrameLayout root;

  public DialogPremiumAdBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots, the root at 0 plus the nine ids above; null means the layout has no included
    // layouts.
    this(
        bindingComponent,
        root,
        mapBindings(
            bindingComponent,
            root,
            10,
            null,
            sViewsWithIds));
  }
  private DialogPremiumAdBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (MaterialButton) bindings[7]
        , (MaterialButton) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        );
    this.root = (FrameLayout) bindings[0];
    // Clears the root view's tag, which mapBindings has already read.
    this.root.setTag(null);

    // Here root is the constructor's View parameter, which shadows the root field assigned above.
    setRootTag(root);
    // Sets the single dirty bit 0x1 and schedules a rebind, which only resets the flags.
    invalidateAll();
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0L;
    }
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
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }

    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

}
