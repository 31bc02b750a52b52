/*
 * Holds typed references to the ad-free offer sheet's views: a LinearLayout root, the purchase
 * button, the info text, the more text and the close view. Only bind is offered, so the caller
 * inflates the layout itself. bind finds each view by id and throws when one is absent.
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
 * View binding of dialog_qanda_ad_free_ad.xml, the ad-free offer sheet (QandaAdFreeAdsBottomSheetFragment): the
 * purchase button, its price text, the "more" link to the ad-free page and the close button. Written from its
 * caller.
 */
public final class DialogQandaAdFreeAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button purchase;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView more;

  @NonNull
  public final View close;

  private DialogQandaAdFreeAdBinding(@NonNull LinearLayout rootView, @NonNull Button purchase,
      @NonNull TextView info, @NonNull TextView more, @NonNull View close) {
    this.rootView = rootView;
    this.purchase = purchase;
    this.info = info;
    this.more = more;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQandaAdFreeAdBinding bind(@NonNull View rootView) {
    int id = R.id.purchase;
    // The labelled block lets each failed lookup break straight to the throw with id still set to
    // the missing view. The order is purchase, info, more, close.
    missingId: {
      Button purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) break missingId;
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) break missingId;
      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) break missingId;
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) break missingId;
      // Reached only when all four were found. The root must itself be a LinearLayout, not merely
      // contain one.
      return new DialogQandaAdFreeAdBinding((LinearLayout) rootView, purchase, info, more, close);
    }
    // For example, with no more view, purchase and info are found, id is R.id.more, and its
    // resource name ends the message.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
