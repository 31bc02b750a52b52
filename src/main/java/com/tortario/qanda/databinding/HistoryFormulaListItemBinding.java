/*
 * Binds history_formula_list_item, whose root is a LinearLayout, to typed fields: a
 * MaterialCardView under card, ImageViews under check and content_image, and a TextView under
 * title_text. Both inflate overloads inflate the layout and call bind, which looks these four up
 * in that order. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.tortario.qanda.R;

/**
 * View binding of history_formula_list_item: a typed-formula row of the history.
 */
public final class HistoryFormulaListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView titleText;

  private HistoryFormulaListItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card, @NonNull ImageView check, @NonNull ImageView contentImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.card = card;
    this.check = check;
    this.contentImage = contentImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFormulaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params are not resolved against a container and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the root's layout params come from parent while
   * bind still gets the inflated row; attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static HistoryFormulaListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_formula_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFormulaListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the constructor and lands on the exception below, with id set to the lookup
    // that failed.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }
      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new HistoryFormulaListItemBinding((LinearLayout) rootView, card, check, contentImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
