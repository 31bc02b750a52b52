/*
 * Holds direct references to the views of the chat review screen, so callers reach each one as a
 * typed field instead of calling findViewById. Both inflate overloads inflate
 * R.layout.fragment_chat_review and hand the result to bind. bind looks up eighteen child views by
 * id in a fixed order and stops at the first one it cannot find. Only when all of them are present
 * does bind call the private constructor, so a built binding never has an unset field; a missing
 * view instead ends in a NullPointerException naming that id.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.R;

/**
 * View binding of fragment_chat_review: the chat's answer review (teacher card, stars, like,
 * block choice for low ratings, message and submit).
 */
public final class FragmentChatReviewBinding implements ViewBinding {
  /**
   * The layout's top view, taken from the view passed to bind and cast to FrameLayout; unlike the
   * other fields it is not looked up by id, and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout teacherContainer;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView teacherSchool;

  @NonNull
  public final TextView gradeText;

  @NonNull
  public final CheckBox like;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout blockGroup;

  @NonNull
  public final CheckBox blockCheckBox;

  @NonNull
  public final TextView reviewMessageDescription;

  @NonNull
  public final EditText reviewMessageEdit;

  @NonNull
  public final TextView reviewMessageCount;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView checkboxInfo;

  @NonNull
  public final Button okButton;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  private FragmentChatReviewBinding(@NonNull FrameLayout rootView, @NonNull ScrollView scrollView, @NonNull LinearLayout teacherContainer, @NonNull ImageView profile, @NonNull TextView name, @NonNull TextView teacherSchool, @NonNull TextView gradeText, @NonNull CheckBox like, @NonNull TextView likeCount, @NonNull RatingBar ratingBar, @NonNull LinearLayout blockGroup, @NonNull CheckBox blockCheckBox, @NonNull TextView reviewMessageDescription, @NonNull EditText reviewMessageEdit, @NonNull TextView reviewMessageCount, @NonNull CheckBox checkbox, @NonNull ImageView checkboxInfo, @NonNull Button okButton, @NonNull CoordinatorLayout snackbarContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.teacherContainer = teacherContainer;
    this.profile = profile;
    this.name = name;
    this.teacherSchool = teacherSchool;
    this.gradeText = gradeText;
    this.like = like;
    this.likeCount = likeCount;
    this.ratingBar = ratingBar;
    this.blockGroup = blockGroup;
    this.blockCheckBox = blockCheckBox;
    this.reviewMessageDescription = reviewMessageDescription;
    this.reviewMessageEdit = reviewMessageEdit;
    this.reviewMessageCount = reviewMessageCount;
    this.checkbox = checkbox;
    this.checkboxInfo = checkboxInfo;
    this.okButton = okButton;
    this.snackbarContainer = snackbarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root element's layout params have no container to be
   * resolved against and the view is returned unattached.
   */
  @NonNull
  public static FragmentChatReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the root get layout params generated by parent
   * without being added yet. The view is then added by hand only when attachToParent is true, so a
   * true flag with a null parent throws a NullPointerException at parent.addView.
   */
  @NonNull
  public static FragmentChatReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated root; rootView must be a FrameLayout holding all eighteen ids, or
   * the cast or the missing-view path throws.
   */
  @NonNull
  public static FragmentChatReviewBinding bind(@NonNull View rootView) {
    // id always holds the id looked up last, so after a break it names the view that was missing.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // exception below; each lookup has its own break, so the first absent view ends the search.
    missingId: {
      id = R.id.scroll_view;
      // findChildViewById searches the views under rootView, not rootView itself.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.teacher_container;
      LinearLayout teacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (teacherContainer == null) {
        break missingId;
      }
      id = R.id.profile;
      ImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.teacher_school;
      TextView teacherSchool = ViewBindings.findChildViewById(rootView, id);
      if (teacherSchool == null) {
        break missingId;
      }
      id = R.id.grade_text;
      TextView gradeText = ViewBindings.findChildViewById(rootView, id);
      if (gradeText == null) {
        break missingId;
      }
      id = R.id.like;
      CheckBox like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }
      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }
      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }
      id = R.id.block_group;
      LinearLayout blockGroup = ViewBindings.findChildViewById(rootView, id);
      if (blockGroup == null) {
        break missingId;
      }
      id = R.id.block_check_box;
      CheckBox blockCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (blockCheckBox == null) {
        break missingId;
      }
      id = R.id.review_message_description;
      TextView reviewMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (reviewMessageDescription == null) {
        break missingId;
      }
      id = R.id.review_message_edit;
      EditText reviewMessageEdit = ViewBindings.findChildViewById(rootView, id);
      if (reviewMessageEdit == null) {
        break missingId;
      }
      id = R.id.review_message_count;
      TextView reviewMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewMessageCount == null) {
        break missingId;
      }
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }
      id = R.id.checkbox_info;
      ImageView checkboxInfo = ViewBindings.findChildViewById(rootView, id);
      if (checkboxInfo == null) {
        break missingId;
      }
      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }
      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }
      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new FragmentChatReviewBinding((FrameLayout) rootView, scrollView, teacherContainer, profile, name, teacherSchool, gradeText, like, likeCount, ratingBar, blockGroup, blockCheckBox, reviewMessageDescription, reviewMessageEdit, reviewMessageCount, checkbox, checkboxInfo, okButton, snackbarContainer);
    }
    // Example: if R.id.teacher_container is absent, id still holds it here, and getResourceName
    // yields a name of the form package:id/teacher_container, which ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers can rely on getting a non-null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
