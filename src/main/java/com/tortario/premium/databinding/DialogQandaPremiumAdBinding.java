/*
 * Holds the views of the premium ad dialog, passed in through the constructor: an icon, title,
 * body and caption texts, three labels, and primary and secondary buttons.
 */
package com.tortario.premium.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class DialogQandaPremiumAdBinding extends ViewDataBinding {
  /**
   * The field order differs from the constructor's parameter order. Assignment is by name, so
   * callers must follow the parameter list.
   */
  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final ImageView iconImage;

  public final TextView bodyText;

  public final TextView captionText;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final TextView titleText;

  public DialogQandaPremiumAdBinding(Object _bindingComponent, View _root,
      ImageView iconImage, MaterialButton primaryButton, MaterialButton secondaryButton,
      TextView captionText, TextView firstLabel, TextView secondLabel, TextView thirdLabel,
      TextView bodyText, TextView titleText) {
    // Zero observable local fields, so the implementation's onFieldChange always returns false.
    super(_bindingComponent, _root, 0);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.iconImage = iconImage;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.titleText = titleText;
  }
}
