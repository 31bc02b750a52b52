/*
 * Builds the notification screen binding from an inflated root and keeps the included error
 * binding in step with it. The public constructor has mapBindings sort the hierarchy into a
 * 12-slot array using sIncludes and sViewsWithIds. The private constructor then casts each slot to
 * its field type. mDirtyFlags records pending work that executeBindings clears before handing off
 * to the error binding.
 */
package com.tortario.notification.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortario.notification.R;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.notification.ui.NotificationActivity;

/**
 * Binding for actv_notification whose only reactive part is the included error layout.
 */
public class ActvNotificationBindingImpl extends ActvNotificationBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, and the root's include named layout_error goes to slot 1, so plain views
    // start at slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    String[] includeNames = new String[]{"layout_error"};
    sIncludes.setIncludes(0, includeNames, new int[]{1}, new int[]{R.layout.layout_error});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.dateView, 3);
    sViewsWithIds.put(R.id.imageView, 4);
    sViewsWithIds.put(R.id.containerNoContent, 5);
    sViewsWithIds.put(R.id.recyclerView, 6);
    sViewsWithIds.put(R.id.rootLayout, 7);
    sViewsWithIds.put(R.id.checkBox, 8);
    sViewsWithIds.put(R.id.titleView, 9);
    sViewsWithIds.put(R.id.subtitleView, 10);
    sViewsWithIds.put(android.R.id.progress, 11);
  }

  /**
   * Starts with every bit set, then the constructor's invalidateAll replaces it with 0x4;
   * executeBindings resets it to 0.
   */
  public long mDirtyFlags = -1L;

  public ActvNotificationBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActvNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (CheckBox) bindings[8]
        , (LinearLayout) bindings[5]
        , (LayoutErrorBinding) bindings[1]
        , (ConstraintLayout) bindings[7]
        , (ImageView) bindings[4]
        , (ProgressBar) bindings[11]
        , (TextView) bindings[9]
        , (RecyclerView) bindings[6]
        , (TextView) bindings[10]
        , (Toolbar) bindings[2]
        , (TextView) bindings[3]
        );
    setContainedBinding(this.error);
    ((ConstraintLayout) bindings[0]).setTag(null);

    // The root's tag, which the mapper compared before construction, is cleared on the line above;
    // setRootTag then attaches this binding to the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        // Flags are cleared under the lock before the included binding runs. A change that arrives
        // during executeBindingsOn therefore sets a fresh bit instead of being wiped.
        mDirtyFlags = 0L;
    }
    executeBindingsOn(error);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (error.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // This is a plain assignment, so any bit set earlier by onChangeErrorLayout is replaced by
      // 0x4.
      mDirtyFlags = 0x4L;
    }
    error.invalidateAll();
    requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    error.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is error; any other field reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeErrorLayout(((LayoutErrorBinding) object), fieldId);
    }
    return false;
  }
  private boolean onChangeErrorLayout(LayoutErrorBinding ErrorLayout, int fieldId) {
    switch (fieldId) {
      // fieldId 0 is the id the mapper's BR table names _all, so only a whole-object change marks
      // this binding dirty.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Variable id 1 must hold a NotificationActivity or null; any other type makes the cast throw
    // ClassCastException.
    if (1 == variableId) {
      // The activity variable is accepted but not stored.
      NotificationActivity activity = (NotificationActivity) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

}
