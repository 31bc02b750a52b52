/*
 * Binds an answer item whose layout includes four sub-layouts (answer, explanation, grading and
 * my-answer) next to root-level views: an action row, two icons, a divider and a title. inflate
 * resolves views in one fixed order inside a labelled block. It builds each include's own binding
 * from its checked children before moving on. The int i holds the root-level ID that failed, and
 * each include has its own ID variable, so every failure path throws a NullPointerException naming
 * the exact missing resource. On success one binding holding eleven references is returned.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.qanda.problemsolving.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAnswerBodyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * Nested binding for the answer include; its constructor receives the include root and four of
   * the five children that inflate checks.
   */
  @NonNull
  public final LayoutExpansionAnswerBinding answerSection;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final View dividerLine;

  /**
   * Nested binding for the explanation include, built from its root cast to ConstraintLayout and
   * all three of its checked children.
   */
  @NonNull
  public final LayoutExpansionExplanationBinding explanationSection;

  /**
   * Nested binding for the grading include; inflate checks five children but passes on only the
   * ComposeView and two TextViews.
   */
  @NonNull
  public final LayoutExpansionGradingBinding gradingSection;

  /**
   * Nested binding for the my-answer include, built from its root cast to LinearLayout and all
   * four checked children.
   */
  @NonNull
  public final LayoutExpansionMyAnswerBinding myAnswerSection;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field declaration order, so callers must follow this signature,
   * not the field list.
   */
  public ItemAnswerBodyBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutExpansionAnswerBinding answerSection,
      @NonNull LayoutExpansionExplanationBinding explanationSection,
      @NonNull ConstraintLayout contentLayout, @NonNull LayoutExpansionGradingBinding gradingSection,
      @NonNull LinearLayout actionsLayout, @NonNull ImageView arrowIcon,
      @NonNull ImageView bookmarkIcon, @NonNull View dividerLine,
      @NonNull LayoutExpansionMyAnswerBinding myAnswerSection, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.answerSection = answerSection;
    this.explanationSection = explanationSection;
    this.contentLayout = contentLayout;
    this.gradingSection = gradingSection;
    this.actionsLayout = actionsLayout;
    this.arrowIcon = arrowIcon;
    this.bookmarkIcon = bookmarkIcon;
    this.dividerLine = dividerLine;
    this.myAnswerSection = myAnswerSection;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  // Views missing inside an included layout are reported against that layout's root.
  @NonNull
  public static ItemAnswerBodyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true; otherwise parent only
    // supplies layout params.
    View root = inflater.inflate(2131558814, parent, false);
    // Attached before any child lookup, so a later missing-view exception is thrown with root
    // already in parent; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Starting i at the answer include's ID means that if the include itself is absent, control
    // skips the whole if and reaches the final throw with this ID.
    int i = 2131361986;
    View answerSection = ViewBindings.findChildViewById(root, 2131361986);
    // Any break out of this block lands on the final throw, which resolves i against root's
    // resources; a failure among an include's children throws inside the block instead.
    missingView: {
      if (answerSection != null) {
        // answerId is set to each child's ID just before its lookup, so the throw after this chain
        // names the first child that was null.
        int answerId = 2131361988;
        LinearLayout answerFirstRow = (LinearLayout) ViewBindings.findChildViewById(answerSection, 2131361988);
        if (answerFirstRow != null) {
          answerId = 2131361989;
          LinearLayout answerSecondRow = (LinearLayout) ViewBindings.findChildViewById(answerSection, 2131361989);
          if (answerSecondRow != null) {
            answerId = 2131362591;
            // This ConstraintLayout is checked for presence only and is not kept in the binding.
            if ((ConstraintLayout) ViewBindings.findChildViewById(answerSection, 2131362591) != null) {
              answerId = 2131363138;
              ImageView answerIcon = (ImageView) ViewBindings.findChildViewById(answerSection, 2131363138);
              if (answerIcon != null) {
                answerId = 2131364874;
                TextView answerText = (TextView) ViewBindings.findChildViewById(answerSection, 2131364874);
                if (answerText != null) {
                  LayoutExpansionAnswerBinding binding_answerSection = new LayoutExpansionAnswerBinding(
                      (LinearLayout) answerSection, answerFirstRow, answerSecondRow, answerIcon, answerText);
                  // i moves on to the next root-level ID only after the previous include has been
                  // fully bound.
                  i = 2131362741;
                  View explanationSection = ViewBindings.findChildViewById(root, 2131362741);
                  if (explanationSection != null) {
                    int explanationId = 2131362122;
                    ImageView explanationFirstIcon = (ImageView) ViewBindings.findChildViewById(explanationSection, 2131362122);
                    if (explanationFirstIcon != null) {
                      explanationId = 2131363144;
                      ImageView explanationSecondIcon = (ImageView) ViewBindings.findChildViewById(explanationSection, 2131363144);
                      if (explanationSecondIcon != null) {
                        explanationId = 2131363243;
                        LinearLayout explanationLayout = (LinearLayout) ViewBindings.findChildViewById(explanationSection, 2131363243);
                        if (explanationLayout != null) {
                          LayoutExpansionExplanationBinding binding_explanationSection = new LayoutExpansionExplanationBinding(
                              (ConstraintLayout) explanationSection, explanationFirstIcon, explanationSecondIcon,
                              explanationLayout);
                          i = 2131362742;
                          ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, 2131362742);
                          if (contentLayout != null) {
                            i = 2131362921;
                            View gradingSection = ViewBindings.findChildViewById(root, 2131362921);
                            if (gradingSection != null) {
                              int gradingId = 2131363216;
                              // Checked for presence only, as is the TextView looked up two steps
                              // later; neither reaches the grading binding.
                              if ((LinearLayout) ViewBindings.findChildViewById(gradingSection, 2131363216) != null) {
                                gradingId = 2131363369;
                                ComposeView gradingComposeView = (ComposeView) ViewBindings.findChildViewById(gradingSection, 2131363369);
                                if (gradingComposeView != null) {
                                  gradingId = 2131364749;
                                  TextView gradingFirstText = (TextView) ViewBindings.findChildViewById(gradingSection, 2131364749);
                                  if (gradingFirstText != null) {
                                    gradingId = 2131364774;
                                    if ((TextView) ViewBindings.findChildViewById(gradingSection, 2131364774) != null) {
                                      gradingId = 2131364910;
                                      TextView gradingSecondText = (TextView) ViewBindings.findChildViewById(gradingSection, 2131364910);
                                      if (gradingSecondText != null) {
                                        LayoutExpansionGradingBinding binding_gradingSection = new LayoutExpansionGradingBinding(
                                            (ConstraintLayout) gradingSection, gradingComposeView, gradingFirstText,
                                            gradingSecondText);
                                        // From here i is not set before each lookup; each failure
                                        // branch below assigns the matching ID to i just before
                                        // breaking out.
                                        LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362961);
                                        if (actionsLayout != null) {
                                          ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(root, 2131363009);
                                          if (arrowIcon != null) {
                                            ImageView bookmarkIcon = (ImageView) ViewBindings.findChildViewById(root, 2131363143);
                                            if (bookmarkIcon != null) {
                                              // R here is the module's own imported R class, while
                                              // the other root IDs appear as literal numbers.
                                              View dividerLine = ViewBindings.findChildViewById(root, R.id.line);
                                              if (dividerLine != null) {
                                                View myAnswerSection = ViewBindings.findChildViewById(root, 2131363482);
                                                if (myAnswerSection != null) {
                                                  int myAnswerId = 2131363483;
                                                  LinearLayout myAnswerFirstRow = (LinearLayout) ViewBindings.findChildViewById(myAnswerSection, 2131363483);
                                                  if (myAnswerFirstRow != null) {
                                                    myAnswerId = 2131363484;
                                                    LinearLayout myAnswerSecondRow = (LinearLayout) ViewBindings.findChildViewById(myAnswerSection, 2131363484);
                                                    if (myAnswerSecondRow != null) {
                                                      myAnswerId = 2131364801;
                                                      TextView myAnswerFirstText = (TextView) ViewBindings.findChildViewById(myAnswerSection, 2131364801);
                                                      if (myAnswerFirstText != null) {
                                                        myAnswerId = 2131364803;
                                                        TextView myAnswerSecondText = (TextView) ViewBindings.findChildViewById(myAnswerSection, 2131364803);
                                                        if (myAnswerSecondText != null) {
                                                          LayoutExpansionMyAnswerBinding binding_myAnswerSection = new LayoutExpansionMyAnswerBinding(
                                                              (LinearLayout) myAnswerSection, myAnswerFirstRow, myAnswerSecondRow,
                                                              myAnswerFirstText, myAnswerSecondText);
                                                          TextView titleText = (TextView) ViewBindings.findChildViewById(root, 2131364813);
                                                          if (titleText != null) {
                                                            // Reached only when all eleven references are
                                                            // non-null and each include's extra presence checks
                                                            // have passed.
                                                            return new ItemAnswerBodyBinding((LinearLayout) root, binding_answerSection, binding_explanationSection, contentLayout, binding_gradingSection, actionsLayout, arrowIcon, bookmarkIcon, dividerLine, binding_myAnswerSection, titleText);
                                                          }
                                                          // Example: with every other view present but the
                                                          // title missing, i takes the title's ID here and the
                                                          // final throw names it.
                                                          i = 2131364813;
                                                          break missingView;
                                                        }
                                                      }
                                                    }
                                                  }
                                                  // Any missing my-answer child ends here with
                                                  // myAnswerId still holding its ID, resolved through
                                                  // that include's resources.
                                                  String missingId = myAnswerSection.getResources().getResourceName(myAnswerId);
                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                                }
                                                i = 2131363482;
                                                break missingView;
                                              }
                                              i = R.id.line;
                                              break missingView;
                                            }
                                            i = 2131363143;
                                            break missingView;
                                          }
                                          i = 2131363009;
                                          break missingView;
                                        }
                                        // Only the branch for the first null view runs; it records
                                        // that view's ID in i and breaks.
                                        i = 2131362961;
                                        break missingView;
                                      }
                                    }
                                  }
                                }
                              }
                              // Example: if the ComposeView is missing, gradingId was set to its
                              // ID just before the lookup, so the failed check falls through to
                              // here and names it.
                              String missingId = gradingSection.getResources().getResourceName(gradingId);
                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                            }
                          }
                          // Reached when the content layout or the grading include is missing; i
                          // was set to that ID before its lookup.
                          break missingView;
                        }
                      }
                    }
                    String missingId = explanationSection.getResources().getResourceName(explanationId);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                  }
                  // Reached when the explanation include is missing, with i already set to its ID.
                  break missingView;
                }
              }
            }
          }
        }
        // Covers the five answer children; answerId starts at the first child's ID, so a failure
        // on the very first lookup is also named correctly.
        String missingId = answerSection.getResources().getResourceName(answerId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Reached only through a break or when the answer include is null; in every case i holds the
    // missing root-level ID.
    String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
