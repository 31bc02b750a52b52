package com.tortario.scrapnote.databinding;

import app.util.y_2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import c5.f_2;
import c5.j;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.igaworks.ssp.R;

public class ActivityScrapNoteSettingBindingImpl extends ActivityScrapNoteSettingBinding {

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 are included layouts turned into bindings. Slot 3 is the toolbar, and slot 4
    // is a fragment container that is only type-checked.
    sViewsWithIds.put(2131364026, 1);
    sViewsWithIds.put(2131364027, 2);
    sViewsWithIds.put(2131364283, 3);
    sViewsWithIds.put(2131363508, 4);
  }

  public long mDirtyFlags = -1L;

  public ActivityScrapNoteSettingBindingImpl(f_2 bindingComponent,
      @NonNull View root) {
    // 5 is the root plus four ids, matching slots 0 to 4.
    this(bindingComponent, root, j.o(bindingComponent, root, 5,
        null, sViewsWithIds));
  }

  private ActivityScrapNoteSettingBindingImpl(f_2 bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, bindShimmerNoteList((android.view.View) bindings[1]), bindShimmerScrapNoteAdd((android.view.View) bindings[2])
      , (Toolbar) bindings[3]
      );
    // Type check only; the view is not kept.
    FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[4];
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(2131362512, this);
    m();
  }

  /**
   * A missing include returns null. Otherwise both the container and the shimmer layout must
   * exist, or it throws NullPointerException naming the resource.
   */
  private static com.tortario.scrapnote.databinding.ShimmerNoteListBinding bindShimmerNoteList(android.view.View rootView) {
    if (rootView == null) {
      return null;
    }
    // Starts as the shimmer id and switches to the container id when the container is absent, so
    // the message names the view that was actually missing.
    int id = 2131364026;
    if ((LinearLayout) y_2.I(R.id.container, rootView) != null) {
      // Looked up inside rootView, so it may share its id with the include root listed in
      // sViewsWithIds.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) y_2.I(2131364026, rootView);
      if (shimmerLayout != null) {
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
    // Only the shimmer layout is required here. If it is missing, the method throws with that id's
    // resource name.
    ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) y_2.I(2131364026, rootView);
    if (shimmerLayout == null) {
      String resourceName = rootView.getResources().getResourceName(2131364026);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new ShimmerScrapNoteAddBinding((FrameLayout) rootView, shimmerLayout);
  }
  @Override
  public final void e() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean k() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean v(int variableId, Object variable)  {
        return true;
  }

  @Override
  public final void m() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    s();
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object object) {
    return false;
  }
}
