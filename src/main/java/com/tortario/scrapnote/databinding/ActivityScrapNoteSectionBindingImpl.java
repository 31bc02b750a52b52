/*
 * Concrete binding for the section layout. mapBindings fills an eight-slot array, and the
 * constructor passes seven of its views to the base, one of them wrapped as a nested
 * ShimmerCardListBinding. Variables are not bound, so a pass only clears the dirty flag set by
 * invalidateAll.
 */
package com.tortario.scrapnote.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tortario.scrapnote.R;

import ru.noties.sbv.ScrollingBackgroundView;

public class ActivityScrapNoteSectionBindingImpl extends ActivityScrapNoteSectionBinding {

  /**
   * Slots 1 to 7 belong to the listed ids; slot 0 is the root ConstraintLayout.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364026, 1);
    sViewsWithIds.put(2131364283, 2);
    // The only entry using the named id R.id.title; it fills slot 3, which is passed to the base
    // as a TextView.
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(2131363812, 4);
    sViewsWithIds.put(2131362022, 5);
    sViewsWithIds.put(2131363843, 6);
    sViewsWithIds.put(2131363539, 7);
  }

  public long mDirtyFlags = -1L;

  public ActivityScrapNoteSectionBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 slots: the root plus seven ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
        null, sViewsWithIds));
  }

  private ActivityScrapNoteSectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Order is the base constructor's: slots 5, 7, 4 and 6, then the nested binding from slot 1,
    // then 3 and 2. Slot 5 must be a ScrollingBackgroundView and slot 7 an ImageView, or the casts
    // throw.
    super(bindingComponent, root, (ScrollingBackgroundView) bindings[5]
      , (ImageView) bindings[7]
      , (TextView) bindings[4]
      , (RecyclerView) bindings[6]
      , bindShimmerCardList((android.view.View) bindings[1])
      , (TextView) bindings[3]
      , (Toolbar) bindings[2]
      );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private static com.tortario.scrapnote.databinding.ShimmerCardListBinding bindShimmerCardList(android.view.View rootView) {
    // When slot 1 holds no view, this gives null instead of calling bind.
    return rootView != null ? ShimmerCardListBinding.bind(rootView) : null;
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
        // Any id is accepted and the value ignored.
        return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules a pass that only resets the flags.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
