package com.tortario.timer.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Binding with one text view and no variables.
 */
public abstract class LayoutTimerNewFeatureInviteBottomsheetBinding extends j {
  public static final int LOCAL_FIELD_COUNT;
  @NonNull
  public final TextView messageText;

  static {
    // 0, the same value passed to super below: this layout watches no fields.
    LOCAL_FIELD_COUNT = 0;
  }

  public LayoutTimerNewFeatureInviteBottomsheetBinding(Object _bindingComponent, View _root,
      TextView messageText) {
    super(0, _root, _bindingComponent);
    this.messageText = messageText;
  }
}
