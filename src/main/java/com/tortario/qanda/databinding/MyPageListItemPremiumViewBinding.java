/*
 * Wraps the premium row's status layout and keeps the three text views that show either the
 * subscriber label or the free-trial mark with its promotion text. inflate creates the tree and
 * passes it to bind. bind finds the views in the order freeTrialMark, freeTrialPromotionText,
 * premiumUserText and stops at the first that is absent. bind requires all three, whichever state
 * the caller shows.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of my_page_list_item_premium_view.xml: the premium row's status part: the
 * subscriber label (premiumUserText), or the free-trial mark with its promotion text.
 */
public final class MyPageListItemPremiumViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is set once in the constructor and refers to a view inside rootView, so it stays
   * valid for as long as that tree is in use.
   */
  @NonNull
  public final TextView freeTrialMark;

  @NonNull
  public final TextView freeTrialPromotionText;

  @NonNull
  public final TextView premiumUserText;

  private MyPageListItemPremiumViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView freeTrialMark, @NonNull TextView freeTrialPromotionText,
      @NonNull TextView premiumUserText) {
    this.rootView = rootView;
    this.freeTrialMark = freeTrialMark;
    this.freeTrialPromotionText = freeTrialPromotionText;
    this.premiumUserText = premiumUserText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPageListItemPremiumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the root is attached by addView below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.my_page_list_item_premium_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPageListItemPremiumViewBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view the block is left with id set to that view's id. If freeTrialMark is
    // present but freeTrialPromotionText is not, the message names freeTrialPromotionText and
    // premiumUserText is never looked up.
    missingId: {
      id = R.id.freeTrialMark;
      TextView freeTrialMark = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialMark == null) {
        break missingId;
      }
      id = R.id.freeTrialPromotionText;
      TextView freeTrialPromotionText = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialPromotionText == null) {
        break missingId;
      }
      id = R.id.premiumUserText;
      TextView premiumUserText = ViewBindings.findChildViewById(rootView, id);
      if (premiumUserText == null) {
        break missingId;
      }
      // The cast runs only after all three children were found, and throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new MyPageListItemPremiumViewBinding((LinearLayout) rootView, freeTrialMark,
          freeTrialPromotionText, premiumUserText);
    }
    // getResourceName gives the package:id/name form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
