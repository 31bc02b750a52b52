/*
 * Concrete student chat row binding. mapBindings fills a five-slot array, with slot 0 holding the
 * ConstraintLayout root and slots 1 to 4 filled by the ids in viewIds. The private constructor
 * then casts those slots into the base fields. With no variables, binding reduces to a dirty flag:
 * invalidateAll sets 0x1 and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is still set, each under the object's lock.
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

public class ItemSolutionChatStudentBindingImpl extends ItemSolutionChatStudentBinding  {

  // view id -> index in the bindings array
  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    viewIds.put(2131363157, 1);
    viewIds.put(2131364755, 2);
    viewIds.put(2131363167, 3);
    viewIds.put(2131364818, 4);
  }

  public ItemSolutionChatStudentBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, null, viewIds));
  }
  private ItemSolutionChatStudentBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // Slot 3 becomes profileImage, slot 2 nameText and slot 4 messageText, so each cast must match
    // the view type found for that id.
    super(_bindingComponent, _root
        , (ShapeableImageView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        );
    // mapped but not kept in a field
    ShapeableImageView unboundImage = (ShapeableImageView) bindings[1];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Keys this binding onto the root view so it can be looked up from that view before the first
    // rebind is requested.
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
