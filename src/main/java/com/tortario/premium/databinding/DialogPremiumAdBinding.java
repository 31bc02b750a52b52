/*
 * Abstract data-binding class for the premium ad sheet layout, exposing its close icon, two
 * buttons, end-date text, title and four intro texts as final fields. A subclass supplies the
 * views through the protected constructor. bind asks DataBindingUtil's default component to bind a
 * view of that layout and casts the result to this type.
 */
package com.tortario.premium.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of dialog_premium_ad.xml, the premium ad sheet (PremiumAdDialogFragment): the close icon, the "more" and
 * secondary buttons, the title, four intro lines and the end-date text. Written from its implementation's slots.
 */
public abstract class DialogPremiumAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final MaterialButton btnMore;
  @NonNull
  public final MaterialButton secondaryButton;
  @NonNull
  public final TextView endDateText;
  @NonNull
  public final TextView tvIntro1;
  @NonNull
  public final TextView tvIntro2;
  @NonNull
  public final TextView tvIntro3;
  @NonNull
  public final TextView tvIntro4;
  @NonNull
  public final TextView tvTitle;

  protected DialogPremiumAdBinding(Object bindingComponent, View root, ImageView iconImage, MaterialButton btnMore,
      MaterialButton secondaryButton, TextView endDateText, TextView tvIntro1, TextView tvIntro2, TextView tvIntro3,
      TextView tvIntro4, TextView tvTitle) {
    // The trailing 0 is the count of observable local fields, so this binding tracks none.
    super(bindingComponent, root, 0);
    this.iconImage = iconImage;
    this.btnMore = btnMore;
    this.secondaryButton = secondaryButton;
    this.endDateText = endDateText;
    this.tvIntro1 = tvIntro1;
    this.tvIntro2 = tvIntro2;
    this.tvIntro3 = tvIntro3;
    this.tvIntro4 = tvIntro4;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogPremiumAdBinding bind(@NonNull View view) {
    // The view must have been inflated from dialog_premium_ad, since the cast relies on data
    // binding returning this layout's binding class for it.
    return (DialogPremiumAdBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        com.tortario.premium.R.layout.dialog_premium_ad);
  }
}
