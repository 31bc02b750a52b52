package com.tortario.qanda.problemsolving.databinding;

import app.util.y_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zing.zalo.zalosdk.R;

import w6.a_2;

/**
 * Binding for one answer item. It holds four included-section bindings plus the direct child views
 * of the item root.
 */
public final class ItemAnswerBodyBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsLayout;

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

  @NonNull
  public final LayoutExpansionExplanationBinding explanationSection;

  @NonNull
  public final LayoutExpansionGradingBinding gradingSection;

  @NonNull
  public final LayoutExpansionMyAnswerBinding myAnswerSection;

  @NonNull
  public final TextView titleText;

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
  public static ItemAnswerBodyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so the caller adds the returned root to a parent. Here parent only
    // supplies layout params.
    View root = inflater.inflate(2131558814, parent, false);
    // i holds the root-level ID whose lookup failed. Breaking out of missingView reports that ID,
    // and each lookup is required, so the first null ends inflation.
    int i = 2131361986;
    View answerSection = y_2.I(2131361986, root);
    // Every break out of this labeled block lands on the root-level error after it.
    missingView: {
      if (answerSection != null) {
        // answerId does the same job inside the answer section, so the message names the section's
        // own child.
        int answerId = 2131361988;
        LinearLayout answerFirstRow = (LinearLayout) y_2.I(2131361988, answerSection);
        if (answerFirstRow != null) {
          answerId = 2131361989;
          LinearLayout answerSecondRow = (LinearLayout) y_2.I(2131361989, answerSection);
          if (answerSecondRow != null) {
            answerId = 2131362591;
            // This view must be present, but the binding does not keep it.
            if ((ConstraintLayout) y_2.I(2131362591, answerSection) != null) {
              answerId = 2131363138;
              ImageView answerIcon = (ImageView) y_2.I(2131363138, answerSection);
              if (answerIcon != null) {
                answerId = 2131364874;
                TextView answerText = (TextView) y_2.I(2131364874, answerSection);
                if (answerText != null) {
                  // The included answer layout's root must be a LinearLayout, or this cast throws.
                  LayoutExpansionAnswerBinding binding_answerSection = new LayoutExpansionAnswerBinding(
                      (LinearLayout) answerSection, answerFirstRow, answerSecondRow, answerIcon, answerText);
                  i = 2131362741;
                  View explanationSection = y_2.I(2131362741, root);
                  // A null section here breaks out at the later break with i already 2131362741.
                  if (explanationSection != null) {
                    int explanationId = 2131362122;
                    ImageView explanationFirstIcon = (ImageView) y_2.I(2131362122, explanationSection);
                    if (explanationFirstIcon != null) {
                      explanationId = 2131363144;
                      ImageView explanationSecondIcon = (ImageView) y_2.I(2131363144, explanationSection);
                      if (explanationSecondIcon != null) {
                        explanationId = 2131363243;
                        LinearLayout explanationLayout = (LinearLayout) y_2.I(2131363243, explanationSection);
                        if (explanationLayout != null) {
                          // The explanation section's root is cast to ConstraintLayout.
                          LayoutExpansionExplanationBinding binding_explanationSection = new LayoutExpansionExplanationBinding(
                              (ConstraintLayout) explanationSection, explanationFirstIcon, explanationSecondIcon,
                              explanationLayout);
                          i = 2131362742;
                          ConstraintLayout contentLayout = (ConstraintLayout) y_2.I(2131362742, root);
                          if (contentLayout != null) {
                            i = 2131362921;
                            View gradingSection = y_2.I(2131362921, root);
                            if (gradingSection != null) {
                              int gradingId = 2131363216;
                              // Required for the grading section but not kept in the binding; the
                              // same applies at 2131363364.
                              if ((LinearLayout) y_2.I(2131363216, gradingSection) != null) {
                                gradingId = 2131363369;
                                ComposeView gradingComposeView = (ComposeView) y_2.I(2131363369, gradingSection);
                                if (gradingComposeView != null) {
                                  gradingId = 2131364749;
                                  TextView gradingFirstText = (TextView) y_2.I(2131364749, gradingSection);
                                  if (gradingFirstText != null) {
                                    gradingId = 2131364774;
                                    // Also required and not kept.
                                    if ((TextView) y_2.I(2131364774, gradingSection) != null) {
                                      gradingId = 2131364910;
                                      TextView gradingSecondText = (TextView) y_2.I(2131364910, gradingSection);
                                      if (gradingSecondText != null) {
                                        // The grading section's root is cast to ConstraintLayout.
                                        LayoutExpansionGradingBinding binding_gradingSection = new LayoutExpansionGradingBinding(
                                            (ConstraintLayout) gradingSection, gradingComposeView, gradingFirstText,
                                            gradingSecondText);
                                        // From here on, i is set only after a miss, just before
                                        // each break. For example, if the bookmark icon is null, i
                                        // becomes 2131363143 and the error names that resource.
                                        LinearLayout actionsLayout = (LinearLayout) y_2.I(2131362961, root);
                                        if (actionsLayout != null) {
                                          ImageView arrowIcon = (ImageView) y_2.I(2131363009, root);
                                          if (arrowIcon != null) {
                                            ImageView bookmarkIcon = (ImageView) y_2.I(2131363143, root);
                                            if (bookmarkIcon != null) {
                                              // The ID comes from the imported R class, not from a
                                              // numeric literal, so its value depends on that
                                              // class.
                                              View dividerLine = y_2.I(R.id.line, root);
                                              if (dividerLine != null) {
                                                View myAnswerSection = y_2.I(2131363482, root);
                                                if (myAnswerSection != null) {
                                                  int myAnswerId = 2131363483;
                                                  LinearLayout myAnswerFirstRow = (LinearLayout) y_2.I(2131363483, myAnswerSection);
                                                  if (myAnswerFirstRow != null) {
                                                    myAnswerId = 2131363484;
                                                    LinearLayout myAnswerSecondRow = (LinearLayout) y_2.I(2131363484, myAnswerSection);
                                                    if (myAnswerSecondRow != null) {
                                                      myAnswerId = 2131364801;
                                                      TextView myAnswerFirstText = (TextView) y_2.I(2131364801, myAnswerSection);
                                                      if (myAnswerFirstText != null) {
                                                        myAnswerId = 2131364803;
                                                        TextView myAnswerSecondText = (TextView) y_2.I(2131364803, myAnswerSection);
                                                        if (myAnswerSecondText != null) {
                                                          // The my-answer section's root is cast to
                                                          // LinearLayout.
                                                          LayoutExpansionMyAnswerBinding binding_myAnswerSection = new LayoutExpansionMyAnswerBinding(
                                                              (LinearLayout) myAnswerSection, myAnswerFirstRow, myAnswerSecondRow,
                                                              myAnswerFirstText, myAnswerSecondText);
                                                          TextView titleText = (TextView) y_2.I(2131364813, root);
                                                          if (titleText != null) {
                                                            // The constructor's argument order differs from the
                                                            // order the fields are declared in, so arguments
                                                            // must follow the parameter list.
                                                            return new ItemAnswerBodyBinding((LinearLayout) root, binding_answerSection, binding_explanationSection, contentLayout, binding_gradingSection, actionsLayout, arrowIcon, bookmarkIcon, dividerLine, binding_myAnswerSection, titleText);
                                                          }
                                                          i = 2131364813;
                                                          break missingView;
                                                        }
                                                      }
                                                    }
                                                  }
                                                  // A miss inside the my-answer section throws here,
                                                  // using that section's ID, and never reaches
                                                  // missingView.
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
                                        i = 2131362961;
                                        break missingView;
                                      }
                                    }
                                  }
                                }
                              }
                              // A miss inside the grading section throws with gradingId instead of
                              // the root-level i.
                              String missingId = gradingSection.getResources().getResourceName(gradingId);
                              throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                            }
                          }
                          // Reached when contentLayout or gradingSection is null. i already holds
                          // 2131362742 or 2131362921.
                          break missingView;
                        }
                      }
                    }
                    String missingId = explanationSection.getResources().getResourceName(explanationId);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                  }
                  // Reached when the explanation section itself is null, with i equal to
                  // 2131362741.
                  break missingView;
                }
              }
            }
          }
        }
        // A miss inside the answer section is reported with that section's resources and answerId.
        String missingId = answerSection.getResources().getResourceName(answerId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // getResourceName turns i into its full resource name, and the exception message carries that
    // name. It throws Resources.NotFoundException if i is not a known resource.
    String missingId = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
