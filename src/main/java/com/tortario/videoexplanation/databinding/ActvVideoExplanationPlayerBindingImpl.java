package com.tortario.videoexplanation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView;
import com.tortario.videoexplanation.R;
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivityViewModel;

public class ActvVideoExplanationPlayerBindingImpl extends ActvVideoExplanationPlayerBinding {
  public static final j.d_2 sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // The root, at index 0, includes the paywall layout, whose binding goes into bindings[1]. The
    // player view, found by id, fills index 2, for 3 slots in all.
    sIncludes = new j.d_2(3);
    sIncludes.a(0, new int[] {1}, new int[] {R.layout.view_video_explanation_player_paywall}, new String[] {"view_video_explanation_player_paywall"});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363707, 2);
  }

  /**
   * Starts with all bits set, until the constructor's call to m() sets it to 4.
   */
  public long mDirtyFlags = -1;

  public ActvVideoExplanationPlayerBindingImpl(
      c5.f_2 component,
      @NonNull View root) {
    this(component, root, o(component, root, 3, sIncludes, sViewsWithIds));
  }

  private ActvVideoExplanationPlayerBindingImpl(
      c5.f_2 component, View root,
      Object[] bindings) {
    super(component, root
      , (ViewVideoExplanationPlayerPaywallBinding) bindings[1]
      , (DoubleTapPlayerView) bindings[2]
      );
    if (paywallBinding != null) {
      paywallBinding.j_3 = this;
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view under a fixed tag key, so it can be fetched from the
    // view.
    root.setTag(2131362512, this);
    // Runs after every field is assigned, so the first rebind sees both views.
    m();
  }

  @Override
  public final void e() {
    // Clears its own flags before delegating, so the included paywall binding runs after this one.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    paywallBinding.f();
  }

  @Override
  public final boolean k() {
    synchronized(this) {
      if(mDirtyFlags != 0) {
        return true;
      }
    }
    if (paywallBinding.k()) {
      return true;
    }
    return false;
  }

  @Override
  public final void m() {
    synchronized(this) {
      // Value 4 marks invalidation, and value 1 comes from paywall changes, so the two bits never
      // collide.
      mDirtyFlags = 4L;
    }
    // Invalidates the included binding first, then requests a rebind of this one with s().
    paywallBinding.m();
    s();
  }

  @Override
  public final boolean q(int localFieldId, int fieldId, Object obj) {
    switch (localFieldId) {
      case 0 :
        return onChangePaywallBinding((ViewVideoExplanationPlayerPaywallBinding) obj, fieldId);
    }
    return false;
  }

  private boolean onChangePaywallBinding(ViewVideoExplanationPlayerPaywallBinding PaywallBinding,
      int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          // OR keeps any invalidation bit that is already set.
          mDirtyFlags |= 1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void u(r5.j lifecycleOwner) {
    super.u(lifecycleOwner);
    // Forwards the lifecycle owner so the included binding observes the same lifecycle.
    paywallBinding.u(lifecycleOwner);
  }

  @Override
  public final boolean v(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 44 is accepted, and any other id returns false. A value that is not a
    // VideoExplanationPlayerActivityViewModel throws ClassCastException.
    if (44 == variableId) {
      VideoExplanationPlayerActivityViewModel viewModel = (VideoExplanationPlayerActivityViewModel) variable;
    } else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public final void executeBindings() {
  }
}
