/*
 * Data binding for the player activity layout. The constructor maps the view tree into a
 * three-slot array: the root at 0, the included paywall binding at 1 and the player view at 2. It
 * registers the paywall as a contained binding and marks everything dirty. After that, binding
 * only clears this object's dirty bits and passes execution, invalidation, pending checks and the
 * lifecycle owner on to the paywall binding.
 */
package com.tortario.videoexplanation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView;
import com.tortario.videoexplanation.R;
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivityViewModel;

public class ActvVideoExplanationPlayerBindingImpl extends ActvVideoExplanationPlayerBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // Slot 0, the root, includes view_video_explanation_player_paywall, and that binding is placed
    // in slot 1.
    sIncludes.setIncludes(0, new String[] {"view_video_explanation_player_paywall"}, new int[] {1}, new int[] {R.layout.view_video_explanation_player_paywall});
    sViewsWithIds = new SparseIntArray();
    // playerView is not an include, so its view goes straight into slot 2. That is why mapBindings
    // is given a size of 3.
    sViewsWithIds.put(R.id.playerView, 2);
  }

  /**
   * Starts with all bits set, until the constructor's call to invalidateAll() sets it to 4.
   */
  public long mDirtyFlags = -1;

  public ActvVideoExplanationPlayerBindingImpl(
      DataBindingComponent component,
      @NonNull View root) {
    this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
  }

  private ActvVideoExplanationPlayerBindingImpl(
      DataBindingComponent component, View root,
      Object[] bindings) {
    super(component, root
      , (ViewVideoExplanationPlayerPaywallBinding) bindings[1]
      , (DoubleTapPlayerView) bindings[2]
      );
    // Links the paywall binding to this one, so its changes are reported here through
    // onFieldChange.
    setContainedBinding(paywallBinding);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view so the binding can be found from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the child executes, so a change flagged while the child runs
      // stays set for the next pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(paywallBinding);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Pending work exists if this binding's flags are nonzero or the included paywall binding
      // still has pending bindings.
      if(mDirtyFlags != 0) {
        return true;
      }
    }
    if (paywallBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // For example, after this call mDirtyFlags is 4 and hasPendingBindings returns true until
      // executeBindings sets it back to 0.
      mDirtyFlags = 4L;
    }
    // Invalidates the included binding first, then requests a rebind of this one.
    paywallBinding.invalidateAll();
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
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
          // fieldId 0 from the paywall sets bit 1, which is cleared together with bit 4 by
          // executeBindings.
          mDirtyFlags |= 1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included binding, so both bindings observe with one lifecycle.
    paywallBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable ID 44 is reported as set, and its value is only cast. Any other ID returns
    // false.
    if (44 == variableId) {
      VideoExplanationPlayerActivityViewModel viewModel = (VideoExplanationPlayerActivityViewModel) variable;
    } else {
      variableSet = false;
    }
      return variableSet;
  }
}
