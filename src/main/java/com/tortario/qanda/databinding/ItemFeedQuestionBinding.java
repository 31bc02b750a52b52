/*
 * Gives a saved-question row typed references to sixteen views under a ConstraintLayout root. They
 * are the difficult and easy button layouts with matching icon, label and count texts, plus a
 * history count, question image, info text, subtitle layout and text, teacher profile image, title
 * and view count. Both inflate overloads lead to bind. bind checks the ids in alphabetical order
 * and builds the binding only if all sixteen are present; otherwise it reports the first missing
 * one by its resource name. Fields are final and set once in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;

/**
 * View binding of item_feed_question, one saved question row (answering teacher, title, subtitle,
 * question image, counts and the easy/difficult buttons). Written from its caller,
 * FeedQuestionViewHolder.
 */
public final class ItemFeedQuestionBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ConstraintLayout, so callers need no cast to use it as
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout, so bind's lookup fails with ClassCastException if the view with this id
   * has another type.
   */
  @NonNull
  public final LinearLayout difficultButton;

  @NonNull
  public final TextView difficultCountText;

  @NonNull
  public final ImageView difficultIcon;

  @NonNull
  public final TextView difficultText;

  @NonNull
  public final LinearLayout easyButton;

  @NonNull
  public final TextView easyCountText;

  @NonNull
  public final ImageView easyIcon;

  @NonNull
  public final TextView easyText;

  @NonNull
  public final TextView historySolveCountText;

  @NonNull
  public final ImageView imgvQuestion;

  @NonNull
  public final TextView questionInfoText;

  /**
   * Both subtitleLayout and subtitleText are required; bind throws if either id is absent.
   */
  @NonNull
  public final LinearLayout subtitleLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView teacherProfileImage;

  @NonNull
  public final TextView titleText;

  /**
   * viewCountText is the last id checked, so it is reported only when every earlier view was
   * found.
   */
  @NonNull
  public final TextView viewCountText;

  /**
   * Private; bind is the only way in, and it has checked each view for null first.
   */
  private ItemFeedQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout difficultButton, @NonNull TextView difficultCountText, @NonNull ImageView difficultIcon, @NonNull TextView difficultText, @NonNull LinearLayout easyButton, @NonNull TextView easyCountText, @NonNull ImageView easyIcon, @NonNull TextView easyText, @NonNull TextView historySolveCountText, @NonNull ImageView imgvQuestion, @NonNull TextView questionInfoText, @NonNull LinearLayout subtitleLayout, @NonNull TextView subtitleText, @NonNull ImageView teacherProfileImage, @NonNull TextView titleText, @NonNull TextView viewCountText) {
    this.rootView = rootView;
    this.difficultButton = difficultButton;
    this.difficultCountText = difficultCountText;
    this.difficultIcon = difficultIcon;
    this.difficultText = difficultText;
    this.easyButton = easyButton;
    this.easyCountText = easyCountText;
    this.easyIcon = easyIcon;
    this.easyText = easyText;
    this.historySolveCountText = historySolveCountText;
    this.imgvQuestion = imgvQuestion;
    this.questionInfoText = questionInfoText;
    this.subtitleLayout = subtitleLayout;
    this.subtitleText = subtitleText;
    this.teacherProfileImage = teacherProfileImage;
    this.titleText = titleText;
    this.viewCountText = viewCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater choose layout params that match the
    // parent's type while leaving the view unattached. addView then attaches it, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feed_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedQuestionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and can be turned into
    // the message after the block.
    int id;
    // Each break skips the rest of the lookups. If easy_icon is missing, the four difficult views,
    // easy_button and easy_count_text have already been found, and nothing after easy_icon is
    // searched. The exception then reads "Missing required view with ID: " followed by the
    // easy_icon resource name.
    missingId: {
      id = R.id.difficult_button;
      // findChildViewById looks only among the root's descendants, never at the root itself.
      LinearLayout difficultButton = ViewBindings.findChildViewById(rootView, id);
      if (difficultButton == null) {
        break missingId;
      }
      id = R.id.difficult_count_text;
      TextView difficultCountText = ViewBindings.findChildViewById(rootView, id);
      if (difficultCountText == null) {
        break missingId;
      }
      id = R.id.difficult_icon;
      ImageView difficultIcon = ViewBindings.findChildViewById(rootView, id);
      if (difficultIcon == null) {
        break missingId;
      }
      id = R.id.difficult_text;
      TextView difficultText = ViewBindings.findChildViewById(rootView, id);
      if (difficultText == null) {
        break missingId;
      }
      id = R.id.easy_button;
      LinearLayout easyButton = ViewBindings.findChildViewById(rootView, id);
      if (easyButton == null) {
        break missingId;
      }
      id = R.id.easy_count_text;
      TextView easyCountText = ViewBindings.findChildViewById(rootView, id);
      if (easyCountText == null) {
        break missingId;
      }
      id = R.id.easy_icon;
      ImageView easyIcon = ViewBindings.findChildViewById(rootView, id);
      if (easyIcon == null) {
        break missingId;
      }
      id = R.id.easy_text;
      TextView easyText = ViewBindings.findChildViewById(rootView, id);
      if (easyText == null) {
        break missingId;
      }
      id = R.id.history_solve_count_text;
      TextView historySolveCountText = ViewBindings.findChildViewById(rootView, id);
      if (historySolveCountText == null) {
        break missingId;
      }
      id = R.id.imgv_question;
      ImageView imgvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imgvQuestion == null) {
        break missingId;
      }
      id = R.id.question_info_text;
      TextView questionInfoText = ViewBindings.findChildViewById(rootView, id);
      if (questionInfoText == null) {
        break missingId;
      }
      id = R.id.subtitle_layout;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.teacher_profile_image;
      ImageView teacherProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (teacherProfileImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.view_count_text;
      TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }
      // Reached only when all sixteen lookups succeeded; casting the root fails if it is not a
      // ConstraintLayout.
      return new ItemFeedQuestionBinding((ConstraintLayout) rootView, difficultButton, difficultCountText, difficultIcon, difficultText, easyButton, easyCountText, easyIcon, easyText, historySolveCountText, imgvQuestion, questionInfoText, subtitleLayout, subtitleText, teacherProfileImage, titleText, viewCountText);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the
    // missing id exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
