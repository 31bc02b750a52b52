/*
 * Concrete teacher chat row binding. mapBindings collects six slots, with the root in slot 0 and
 * the five ids from viewIds in slots 1 to 5. The constructor hands these slots to the base class
 * in its parameter order. Binding work is limited to one dirty flag, which invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads, each under the object's lock.
 */
package com.tortario.reviewnote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public class ItemSolutionChatTeacherBindingImpl extends ItemSolutionChatTeacherBinding  {

  // view id -> index in the bindings array
  public static final SparseIntArray viewIds;
  static {
    // The value stored with an id is its slot, so the third listed id lands in slot 3 and becomes
    // dateText.
    viewIds = new SparseIntArray();
    viewIds.put(2131363157, 1);
    viewIds.put(2131364755, 2);
    viewIds.put(2131364744, 3);
    viewIds.put(2131363167, 4);
    viewIds.put(2131364818, 5);
  }

  public ItemSolutionChatTeacherBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 6, null, viewIds));
  }
  private ItemSolutionChatTeacherBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // Slots 1 and 4 are both ShapeableImageView, so swapping them would still cast but bind the
    // wrong view; nameText is slot 2, as in the student binding, and dateText slot 3.
    super(_bindingComponent, _root
        , (ShapeableImageView) bindings[1]
        , (ShapeableImageView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Ties this binding to its root view under a tag key before the first rebind is scheduled.
    _root.setTag(2131362510, this);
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
      // Accepts any variable id and stores nothing.
      return true;
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
