/*
 * Holds typed references to the time-sale sheet's views: a LinearLayout root, the title and time
 * texts, a purchase Button and a cancel TextView. bind, the only factory, looks the four up by id
 * in that order. It returns the binding only if all exist, and otherwise throws with the missing
 * view's resource name.
 */
package com.tortario.premium.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.premium.R;

/**
 * View binding of dialog_time_sale_ad.xml, the ad-free time-sale sheet (TimeSaleAdBottomSheetFragment): its title,
 * the remaining time, and the purchase and cancel buttons. Written from its caller.
 */
public final class DialogTimeSaleAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView time;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final TextView cancelButton;

  private DialogTimeSaleAdBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView time,
      @NonNull Button purchaseButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.title = title;
    this.time = time;
    this.purchaseButton = purchaseButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimeSaleAdBinding bind(@NonNull View rootView) {
    int id = R.id.title;
    // Each null lookup breaks out of this block with id still naming the view that was not found.
    missingId: {
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missingId;
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) break missingId;
      id = R.id.purchaseButton;
      // purchaseButton is typed Button while cancelButton is a plain TextView, so the layout's
      // widgets must match these types for the assignments to hold.
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) break missingId;
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) break missingId;
      // The root must be a LinearLayout for this cast to succeed.
      return new DialogTimeSaleAdBinding((LinearLayout) rootView, title, time, purchaseButton, cancelButton);
    }
    // Reached after the first null lookup; the views after it are not checked.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
