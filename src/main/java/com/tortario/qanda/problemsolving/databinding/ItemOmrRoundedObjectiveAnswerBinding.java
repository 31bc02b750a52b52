/*
 * Binds a rounded OMR objective answer row. inflate checks eleven child IDs in a fixed order,
 * stops at the first null one and throws a NullPointerException that names it. The five
 * OmrObjectiveNumberButton lookups only confirm presence. The binding keeps the group, checkbox,
 * container, title, bottom view and content layout together with the root.
 */
package com.tortario.qanda.problemsolving.databinding;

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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemOmrRoundedObjectiveAnswerBinding implements ViewBinding {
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

  @NonNull
  public final View bottomUserUnknown;

  /**
   * Parameters are in signature order, not field order; for example contentLayout is second here
   * though it is declared after checkbox.
   */
  public ItemOmrRoundedObjectiveAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull OmrObjectiveNumberButtonGroup numberButtonGroup, @NonNull CheckBox checkbox,
      @NonNull FrameLayout container, @NonNull TextView titleText, @NonNull View bottomUserUnknown) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.numberButtonGroup = numberButtonGroup;
    this.checkbox = checkbox;
    this.container = container;
    this.titleText = titleText;
    this.bottomUserUnknown = bottomUserUnknown;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOmrRoundedObjectiveAnswerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout ID is the only difference from the non-rounded binding; the root is added to parent
    // only when attachToParent is true.
    View root = inflater.inflate(2131558913, parent, false);
    // Before each lookup i receives the ID being checked; a null result skips all remaining ifs
    // and reaches the final throw with that ID.
    int i = 2131362066;
    ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, i);
    if (contentLayout != null) {
      i = 2131362089;
      // number1 through number5 must exist in the layout, but they stay local and are dropped
      // after these checks.
      OmrObjectiveNumberButton number1 = ViewBindings.findChildViewById(root, i);
      if (number1 != null) {
        i = 2131362090;
        OmrObjectiveNumberButton number2 = ViewBindings.findChildViewById(root, i);
        if (number2 != null) {
          i = 2131362091;
          OmrObjectiveNumberButton number3 = ViewBindings.findChildViewById(root, i);
          if (number3 != null) {
            i = 2131362092;
            OmrObjectiveNumberButton number4 = ViewBindings.findChildViewById(root, i);
            if (number4 != null) {
              i = 2131362093;
              OmrObjectiveNumberButton number5 = ViewBindings.findChildViewById(root, i);
              if (number5 != null) {
                i = 2131362191;
                OmrObjectiveNumberButtonGroup numberButtonGroup = ViewBindings.findChildViewById(root, i);
                if (numberButtonGroup != null) {
                  // The checkbox ID comes from the imported com.appsflyer.R, unlike
                  // bottom_user_unknown, which uses the module's fully qualified R.
                  i = R.id.checkbox;
                  CheckBox checkbox = ViewBindings.findChildViewById(root, i);
                  if (checkbox != null) {
                    i = 2131362842;
                    FrameLayout container = ViewBindings.findChildViewById(root, i);
                    if (container != null) {
                      i = 2131364778;
                      TextView titleText = ViewBindings.findChildViewById(root, i);
                      if (titleText != null) {
                        i = com.tortario.qanda.problemsolving.R.id.bottom_user_unknown;
                        View bottomUserUnknown = ViewBindings.findChildViewById(root, i);
                        // Parent is touched only after all eleven checks pass, so an exception
                        // leaves parent unchanged; attachToParent true requires a non-null parent.
                        if (bottomUserUnknown != null) {
                          if (attachToParent) {
                            parent.addView(root);
                          }
                          // Casting root to ConstraintLayout assumes the layout's root element has
                          // that type; otherwise a ClassCastException is thrown.
                          return new ItemOmrRoundedObjectiveAnswerBinding((ConstraintLayout) root, contentLayout, numberButtonGroup, checkbox, container, titleText, bottomUserUnknown);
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
    }
    // Example: if the checkbox is missing, i holds its ID from the step just before the lookup,
    // and getResourceName turns it into the resource name shown in the message.
    String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
