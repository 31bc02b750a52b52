package com.tortario.qanda.problemsolving.databinding;

import app.util.y_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appsflyer.R;
import com.tortario.qanda.problemsolving.omr.OmrObjectiveNumberButton;
import com.tortario.qanda.problemsolving.omr.OmrObjectiveNumberButtonGroup;

import w6.a_2;

/**
 * Looks up the same IDs as ItemOmrObjectiveAnswerBinding but inflates a different layout, so both
 * layouts must keep these IDs.
 */
public final class ItemOmrRoundedObjectiveAnswerBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final OmrObjectiveNumberButtonGroup numberButtonGroup;

  @NonNull
  public final TextView titleText;

  public ItemOmrRoundedObjectiveAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull OmrObjectiveNumberButtonGroup numberButtonGroup, @NonNull CheckBox checkbox,
      @NonNull FrameLayout container, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.numberButtonGroup = numberButtonGroup;
    this.checkbox = checkbox;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOmrRoundedObjectiveAnswerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // The layout ID is the only difference from the non-rounded binding. attachToRoot is false, so
    // the caller adds the root.
    View root = inflater.inflate(2131558913, parent, false);
    int i = 2131362066;
    // i is updated before each lookup, so the error names the first missing view.
    ConstraintLayout contentLayout = (ConstraintLayout) y_2.I(i, root);
    if (contentLayout != null) {
      i = 2131362089;
      // The five number buttons must exist, yet only the group that holds them is stored.
      OmrObjectiveNumberButton number1 = (OmrObjectiveNumberButton) y_2.I(i, root);
      if (number1 != null) {
        i = 2131362090;
        OmrObjectiveNumberButton number2 = (OmrObjectiveNumberButton) y_2.I(i, root);
        if (number2 != null) {
          i = 2131362091;
          OmrObjectiveNumberButton number3 = (OmrObjectiveNumberButton) y_2.I(i, root);
          if (number3 != null) {
            i = 2131362092;
            OmrObjectiveNumberButton number4 = (OmrObjectiveNumberButton) y_2.I(i, root);
            if (number4 != null) {
              i = 2131362093;
              OmrObjectiveNumberButton number5 = (OmrObjectiveNumberButton) y_2.I(i, root);
              if (number5 != null) {
                i = 2131362191;
                OmrObjectiveNumberButtonGroup numberButtonGroup = (OmrObjectiveNumberButtonGroup) y_2.I(i, root);
                if (numberButtonGroup != null) {
                  // This ID comes from the imported R class instead of a numeric literal.
                  i = R.id.checkbox;
                  CheckBox checkbox = (CheckBox) y_2.I(i, root);
                  if (checkbox != null) {
                    i = 2131362842;
                    FrameLayout container = (FrameLayout) y_2.I(i, root);
                    if (container != null) {
                      i = 2131364778;
                      TextView titleText = (TextView) y_2.I(i, root);
                      if (titleText != null) {
                        // The root is cast to ConstraintLayout; any other root type throws here.
                        return new ItemOmrRoundedObjectiveAnswerBinding((ConstraintLayout) root, contentLayout, numberButtonGroup, checkbox, container, titleText);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Every failed lookup ends here, and the message names resource i.
    String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
