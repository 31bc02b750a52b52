/*
 * Holds the sheet's four views after checking that each exists under the inflated root. Only the
 * three-argument inflate is offered, so callers always choose the parent and the attach behaviour.
 * It inflates home_dialog_payment_parent, adds the result to the parent only when asked, and
 * passes the root to bind.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of home_dialog_payment_parent.xml, the main screen's parent-payment sheet
 * (HomePaymentParentBottomSheetDialogFragment): its title, message and two buttons. Written from its caller.
 */
public final class HomeDialogPaymentParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  /**
   * Private; bind supplies views it has already checked.
   */
  private HomeDialogPaymentParentBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull Button positiveButton, @NonNull Button negativeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDialogPaymentParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.home_dialog_payment_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDialogPaymentParentBinding bind(@NonNull View rootView) {
    // id is set before the labeled block so that a failed first lookup also reports the right
    // name; each later assignment keeps id in step with the view being checked.
    int id = R.id.titleText;
    missingId: {
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) break missingId;
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) break missingId;
      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) break missingId;
      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) break missingId;
      // All four views were found; the cast requires a LinearLayout root.
      return new HomeDialogPaymentParentBinding((LinearLayout) rootView, titleText, messageText, positiveButton,
          negativeButton);
    }
    // Example: a null positiveButton lookup breaks with id equal to R.id.positiveButton, so the
    // message ends with that resource's name.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
