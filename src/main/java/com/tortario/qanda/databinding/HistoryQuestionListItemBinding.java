/*
 * Looks up every child view of one history question row a single time and keeps typed references
 * to them as final fields, so row code can fill in the row without searching again. Both inflate
 * overloads end in bind. bind resolves each child by ID in a fixed order and throws, naming the
 * first ID it cannot find. The private constructor only stores what bind has already found.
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
import com.tortario.qanda.baseapp.ui.CircleImageView;

/**
 * View binding of history_question_list_item: a question row of the history with its status and teacher.
 */
public final class HistoryQuestionListItemBinding implements ViewBinding {
  /**
   * Root of the inflated row, kept private and exposed through getRoot; bind casts the given view
   * to LinearLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView questionImage;

  @NonNull
  public final TextView questionStatusText;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final CircleImageView teacherProfileImage;

  @NonNull
  public final TextView titleText;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found.
   */
  private HistoryQuestionListItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card, @NonNull ImageView check, @NonNull ImageView questionImage, @NonNull TextView questionStatusText, @NonNull TextView questionText, @NonNull TextView subjectText, @NonNull CircleImageView teacherProfileImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.card = card;
    this.check = check;
    this.questionImage = questionImage;
    this.questionStatusText = questionStatusText;
    this.questionText = questionText;
    this.subjectText = subjectText;
    this.teacherProfileImage = teacherProfileImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryQuestionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to build params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryQuestionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step, so the row root, not the parent, is returned. With attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.history_question_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryQuestionListItemBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so when a lookup breaks out of the labeled
    // block it still names the view that was absent.
    int id;
    // Each lookup breaks out on null, and only reaching the end of the block returns a binding, so
    // a partly filled binding is never built.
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
      id = R.id.question_image;
      ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }
      id = R.id.question_status_text;
      TextView questionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (questionStatusText == null) {
        break missingId;
      }
      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }
      id = R.id.subject_text;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }
      id = R.id.teacher_profile_image;
      CircleImageView teacherProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (teacherProfileImage == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all eight
      // children were found.
      return new HistoryQuestionListItemBinding((LinearLayout) rootView, card, check, questionImage, questionStatusText, questionText, subjectText, teacherProfileImage, titleText);
    }
    // Example: if card and check are found but question_image is not, id still holds
    // R.id.question_image here and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
