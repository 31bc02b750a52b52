/*
 * Concrete search binding that finds four views by id and exposes three of them; it binds no data.
 * Its dirty mask only records that a first pass is pending: invalidateAll sets bit 0,
 * executeBindings clears the mask without touching any view, and hasPendingBindings reports
 * whether that pass has run.
 */
package com.tortario.qanda.community.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.tortario.qanda.community.R;
import com.tortario.qanda.design.textfield.TextInputLayout;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

  /**
   * Slot 4 is the fragment container; it is looked up and cast but not stored in a field.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.searchBar, 2);
    sViewsWithIds.put(R.id.etSearch, 3);
    sViewsWithIds.put(R.id.navhost_host_fragment, 4);
  }

  public ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0 and the four ids listed above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3, 2 and 1 become etSearch, searchBar and toolbar; the casts throw if a
    // view's type in the layout changes.
    super(bindingComponent, root
        , (android.widget.EditText) bindings[3]
        , (com.tortario.qanda.design.textfield.TextInputLayout) bindings[2]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
        );
    // Discarded after the cast, which only checks that slot 4 is a FragmentContainerView.
    FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[4];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // lets the root view find this binding
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The only bit this binding ever sets; executeBindings() just clears it, so hasPendingBindings() turns false after one
        // pass.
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
  public final boolean setVariable(int variableId, Object variable)  {
      // Returns true for every id and stores nothing, so no id is ever rejected.
      return true;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change is ever handled.
    return false;
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  public long mDirtyFlags = 0xffffffffffffffffL;
}
