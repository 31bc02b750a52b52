/*
 * Concrete binding for the card layout. It maps the inflated tree into a three-slot array, keeps
 * the toolbar, and runs an empty binding pass. Construction sets the dirty flag and requests a
 * rebind. executeBindings later clears that flag, and hasPendingBindings reports only whether it
 * is still set.
 */
package com.tortario.scrapnote.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityScrapNoteCardBindingImpl extends ActivityScrapNoteCardBinding {

  /**
   * Maps view ids to slot indexes. Slot 0 is taken by the root ConstraintLayout, so the listed ids
   * start at 1.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364283, 1);
    sViewsWithIds.put(2131363508, 2);
  }

  /**
   * Starts with every bit set, so the binding counts as pending even before invalidateAll runs;
   * all later access goes through synchronized(this).
   */
  public long mDirtyFlags = -1L;

  public ActivityScrapNoteCardBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the slot count: the root plus the two ids listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
        null, sViewsWithIds));
  }

  private ActivityScrapNoteCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is handed to the base as the toolbar; a view of another type there fails this cast.
    super(bindingComponent, root, (Toolbar) bindings[1]
      );
    // Type check only; the view is not kept.
    FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // The root's layout tag was cleared just above; this step records the binding itself on the
    // root view.
    setRootTag(root);
    // Sets the dirty flag and schedules a pass of executeBindings.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so a pass only resets the flags to clean.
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
        // Any variable id and value are accepted without being stored.
        return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so change notifications never trigger a rebind.
    return false;
  }
}
