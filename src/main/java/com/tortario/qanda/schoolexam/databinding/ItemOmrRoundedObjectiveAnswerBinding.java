/*
 * Holds typed references to the views of an objective-answer list item and builds them in one
 * static inflate call. inflate inflates the layout without attaching it, then looks up each
 * required child by id under the new root and throws a NullPointerException naming the first id it
 * cannot find. Only the container, the button group, the checkbox, the frame and the text view are
 * kept as fields. The five number buttons are checked for presence but not stored, and getRoot
 * hands back the inflated ConstraintLayout root.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.applovin.sdk.R;
import com.tortario.qanda.schoolexam.omr.OmrObjectiveNumberButton;
import com.tortario.qanda.schoolexam.omr.OmrObjectiveNumberButtonGroup;

import views.ViewFinder;

public final class ItemOmrRoundedObjectiveAnswerBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the view getRoot returns, so it is the view a caller adds to a
   * parent or list.
   */
  public final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final OmrObjectiveNumberButtonGroup numberButtonGroup;

  public final CheckBox checkbox;

  public final FrameLayout frameLayout;

  public final TextView textView;

  public ItemOmrRoundedObjectiveAnswerBinding(ConstraintLayout rootView,
      ConstraintLayout container, OmrObjectiveNumberButtonGroup numberButtonGroup,
      CheckBox checkbox, FrameLayout frameLayout, TextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.numberButtonGroup = numberButtonGroup;
    this.checkbox = checkbox;
    this.frameLayout = frameLayout;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Passes attachToRoot as false, so the caller must add getRoot to a parent itself; parent is
   * used only to build layout parameters for the root.
   */
  public static ItemOmrRoundedObjectiveAnswerBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    View rootView = inflater.inflate(2131558899, parent, false);
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // A full pass returns from inside this block, so the code after it runs only through a break,
    // with id holding the failed lookup.
    missingId: {
      id = 2131362066;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      // The five number buttons must exist even though no field keeps them.
      id = 2131362088;
      if ((OmrObjectiveNumberButton) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = 2131362089;
      if ((OmrObjectiveNumberButton) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = 2131362090;
      if ((OmrObjectiveNumberButton) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = 2131362091;
      if ((OmrObjectiveNumberButton) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = 2131362092;
      if ((OmrObjectiveNumberButton) ViewFinder.findChildViewById(id, rootView) == null) {
        break missingId;
      }

      id = 2131362190;
      OmrObjectiveNumberButtonGroup numberButtonGroup =
          (OmrObjectiveNumberButtonGroup) ViewFinder.findChildViewById(id, rootView);
      if (numberButtonGroup == null) {
        break missingId;
      }

      // This id comes from an imported R class instead of a numeric literal, but it is checked the
      // same way as the others.
      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) ViewFinder.findChildViewById(id, rootView);
      if (checkbox == null) {
        break missingId;
      }

      id = 2131362829;
      FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131364731;
      TextView textView = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (textView == null) {
        break missingId;
      }

      // The root cast needs the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ItemOmrRoundedObjectiveAnswerBinding((ConstraintLayout) rootView, container,
          numberButtonGroup, checkbox, frameLayout, textView);
    }
    // getResourceName turns the numeric id into its resource name for the message; an id with no
    // name throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
