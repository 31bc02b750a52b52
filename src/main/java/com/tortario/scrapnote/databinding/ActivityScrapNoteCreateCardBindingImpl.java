/*
 * Concrete binding for the create card layout. mapBindings fills a six-slot array from the view
 * ids in sViewsWithIds, and the constructor hands four of those slots to the base fields in a
 * fixed order. Variables are not bound, so the dirty flag only toggles: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.tortario.scrapnote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public class ActivityScrapNoteCreateCardBindingImpl extends ActivityScrapNoteCreateCardBinding {

  /**
   * These slot numbers must agree with the indexes read in the private constructor: 1 toolbar, 2
   * recycler view, 3 button container, 4 button, 5 progress bar.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364283, 1);
    sViewsWithIds.put(2131363843, 2);
    sViewsWithIds.put(2131362181, 3);
    sViewsWithIds.put(2131362182, 4);
    // This entry uses the platform id android.R.id.progress rather than an app id, so the progress
    // bar is found under that id.
    sViewsWithIds.put(android.R.id.progress, 5);
  }

  /**
   * All bits are set at first, so hasPendingBindings is true before the first pass.
   */
  public long mDirtyFlags = -1L;

  public ActivityScrapNoteCreateCardBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 slots: the root at 0 plus five mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
        null, sViewsWithIds));
  }

  private ActivityScrapNoteCreateCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the base constructor, not slot order: button from slot 4, progress
    // bar from 5, recycler view from 2, toolbar from 1.
    super(bindingComponent, root, (MaterialButton) bindings[4]
      , (ProgressBar) bindings[5]
      , (RecyclerView) bindings[2]
      , (Toolbar) bindings[1]
      );
    // Type check only; the view is not kept.
    LinearLayout buttonLayout = (LinearLayout) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // The root's layout tag was cleared just above; this step records the binding itself on the
    // root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without keeping the value.
        return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings instead of running it here; that pass only clears the flags.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
