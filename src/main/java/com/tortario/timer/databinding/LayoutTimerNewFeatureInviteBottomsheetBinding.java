/*
 * Binds the layout_timer_new_feature_invite_bottomsheet layout. It exposes only messageText and
 * declares no bindable variable, so the message comes from the layout itself or is set outside
 * this class. LayoutTimerNewFeatureInviteBottomsheetBindingImpl maps that one view, declares no
 * observable slots, and its binding pass only clears the pending flag.
 */
package com.tortario.timer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tortario.timer.R;

/**
 * Views of the bottom sheet that announces inviting friends to the study timer.
 */
public abstract class LayoutTimerNewFeatureInviteBottomsheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  /**
   * The local field count is passed through; the concrete class shown passes 0.
   */
  public LayoutTimerNewFeatureInviteBottomsheetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }

  @NonNull
  public static LayoutTimerNewFeatureInviteBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root is
    // not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_timer_new_feature_invite_bottomsheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTimerNewFeatureInviteBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimerNewFeatureInviteBottomsheetBinding bind(@NonNull View view) {
    // The view must already be the root of this bottom sheet layout for the cast to hold.
    return (LayoutTimerNewFeatureInviteBottomsheetBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_timer_new_feature_invite_bottomsheet);
  }
}
