/*
 * Concrete binding for the setting layout. mapBindings fills a five-slot array, and two of its
 * slots are roots that are turned into nested view bindings by hand, each requiring a shimmer
 * child. A missing required child throws a NullPointerException that names the resource, while a
 * missing slot view gives a null nested binding. Variables are not bound, so the dirty flag only
 * flips: invalidateAll sets it and executeBindings clears it.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tortario.scrapnote.R;

public class ActivityScrapNoteSettingBindingImpl extends ActivityScrapNoteSettingBinding {

  /**
   * Slots 1 and 2 become nested bindings, 3 the toolbar and 4 a fragment container; 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131364026, 1);
    sViewsWithIds.put(2131364027, 2);
    sViewsWithIds.put(2131364283, 3);
    sViewsWithIds.put(2131363508, 4);
  }

  public long mDirtyFlags = -1L;

  public ActivityScrapNoteSettingBindingImpl(DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 slots: the root plus four mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
        null, sViewsWithIds));
  }

  private ActivityScrapNoteSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each helper gets its own slot view, so the same shimmer id is searched separately inside
    // each one.
    super(bindingComponent, root, bindShimmerNoteList((android.view.View) bindings[1]), bindShimmerScrapNoteAdd((android.view.View) bindings[2])
      , (Toolbar) bindings[3]
      );
    // Type check only; the view is not kept.
    FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[4];
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private static com.tortario.scrapnote.databinding.ShimmerNoteListBinding bindShimmerNoteList(android.view.View rootView) {
    if (rootView == null) {
      return null;
    }
    // The id named on failure starts as the shimmer id. It switches to the container id only when
    // the container is missing.
    int id = 2131364026;
    // Trace: container and shimmer both found returns a binding. Container found but shimmer
    // missing throws naming the shimmer id. Container missing throws naming the container id,
    // without looking for the shimmer.
    if ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container) != null) {
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, 2131364026);
      if (shimmerLayout != null) {
        // The container is only checked for presence, not kept. The root must be a FrameLayout for
        // this cast.
        return new ShimmerNoteListBinding((FrameLayout) rootView, shimmerLayout);
      }
    } else {
      id = R.id.container;
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  private static com.tortario.scrapnote.databinding.ShimmerScrapNoteAddBinding bindShimmerScrapNoteAdd(android.view.View rootView) {
    if (rootView == null) {
      return null;
    }
    // Only the shimmer child is required here; if it is missing, the throw names its resource.
    ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, 2131364026);
    if (shimmerLayout == null) {
      String resourceName = rootView.getResources().getResourceName(2131364026);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new ShimmerScrapNoteAddBinding((FrameLayout) rootView, shimmerLayout);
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
        // Accepts every id and ignores the value.
        return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings, which only resets the flags.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
