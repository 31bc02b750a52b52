/*
 * Builds the index row binding by having mapBindings gather views into a four-slot array, then
 * casting each slot to the type the base class expects. No variables are bound, so rebinding is
 * only dirty-flag bookkeeping: invalidateAll sets the flag and calls requestRebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package com.tortario.reviewnote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemIndexBindingImpl extends ItemIndexBinding  {

  // view id -> index in the bindings array
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    // Each id maps to its own slot from 1 to 3, and slot 0 holds the root, which is why
    // mapBindings is asked for 4 slots.
    viewIds.put(2131362408, 1);
    viewIds.put(2131364773, 2);
    viewIds.put(2131363169, 3);
  }

  public ItemIndexBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, viewIds));
  }
  private ItemIndexBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // Slots follow the map, not field order: the id stored with 2 becomes indexText and the one
    // stored with 3 becomes indexIcon.
    super(_bindingComponent, _root
        , (ConstraintLayout) bindings[0]
        , (RelativeLayout) bindings[1]
        , (ImageView) bindings[3]
        , (TextView) bindings[2]
        );
    this.rootLayout.setTag(null);
    // Stores this binding on the root view under a keyed tag, so the binding can be found from the
    // view later.
    _root.setTag(2131362510, this);
    // By this point the field initializer has set every bit of mDirtyFlags; this narrows it to 0x1
    // and schedules the first bind.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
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
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so executing only clears the flag that hasPendingBindings checks.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
