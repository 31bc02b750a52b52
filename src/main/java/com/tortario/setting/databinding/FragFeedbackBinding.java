/*
 * Binds the feedback form layout frag_feedback. Both inflate overloads end in bind, which looks up
 * ten views below the ScrollView root in a fixed order and passes them to the private constructor.
 * bind is the only caller of that constructor and checks each view first, so every field of an
 * instance is non-null. The picture slots come in pairs numbered 1 to 3, each container followed
 * by its image.
 */
package com.tortario.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout;

import com.tortario.setting.R;

/**
 * View references for frag_feedback, the feedback form: the category chooser, the text, three picture slots and the submit button.
 */
public final class FragFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView feedbackDescription;

  @NonNull
  public final CheckBoxLayout feedbackHowCheckbox;

  @NonNull
  public final EditText feedbackEditText;

  /**
   * Container of picture slot 1, paired by number with ivFeedbackPicImage1; slots 2 and 3 follow
   * the same pattern.
   */
  @NonNull
  public final ConstraintLayout clFeedbackPic1;

  @NonNull
  public final ImageView ivFeedbackPicImage1;

  @NonNull
  public final ConstraintLayout clFeedbackPic2;

  @NonNull
  public final ImageView ivFeedbackPicImage2;

  @NonNull
  public final ConstraintLayout clFeedbackPic3;

  @NonNull
  public final ImageView ivFeedbackPicImage3;

  @NonNull
  public final Button btnFeedbackSubmit;

  /**
   * Private, so instances come only from bind and never hold a view that bind did not find.
   */
  private FragFeedbackBinding(@NonNull ScrollView rootView, @NonNull TextView feedbackDescription, @NonNull CheckBoxLayout feedbackHowCheckbox, @NonNull EditText feedbackEditText, @NonNull ConstraintLayout clFeedbackPic1, @NonNull ImageView ivFeedbackPicImage1, @NonNull ConstraintLayout clFeedbackPic2, @NonNull ImageView ivFeedbackPicImage2, @NonNull ConstraintLayout clFeedbackPic3, @NonNull ImageView ivFeedbackPicImage3, @NonNull Button btnFeedbackSubmit) {
    this.rootView = rootView;
    this.feedbackDescription = feedbackDescription;
    this.feedbackHowCheckbox = feedbackHowCheckbox;
    this.feedbackEditText = feedbackEditText;
    this.clFeedbackPic1 = clFeedbackPic1;
    this.ivFeedbackPicImage1 = ivFeedbackPicImage1;
    this.clFeedbackPic2 = clFeedbackPic2;
    this.ivFeedbackPicImage2 = ivFeedbackPicImage2;
    this.clFeedbackPic3 = clFeedbackPic3;
    this.ivFeedbackPicImage3 = ivFeedbackPicImage3;
    this.btnFeedbackSubmit = btnFeedbackSubmit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because addView is called on it.
   * Inflating unattached first keeps the returned root as frag_feedback's ScrollView instead of
   * the parent.
   */
  @NonNull
  public static FragFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first view id missing from the layout.
   */
  @NonNull
  public static FragFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming the missing view, so only the first gap in
    // lookup order is reported. If feedback_edit_text and btn_feedback_submit were both absent,
    // the message would name feedback_edit_text.
    missingId: {
      id = R.id.feedback_description;
      TextView feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.feedback_how_checkbox;
      // A view of another class at this id throws ClassCastException at this assignment rather
      // than the missing-view error.
      CheckBoxLayout feedbackHowCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHowCheckbox == null) {
        break missingId;
      }

      id = R.id.feedback_edit_text;
      EditText feedbackEditText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = R.id.cl_feedback_pic_1;
      ConstraintLayout clFeedbackPic1 = ViewBindings.findChildViewById(rootView, id);
      if (clFeedbackPic1 == null) {
        break missingId;
      }

      id = R.id.iv_feedback_pic_image_1;
      ImageView ivFeedbackPicImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackPicImage1 == null) {
        break missingId;
      }

      id = R.id.cl_feedback_pic_2;
      ConstraintLayout clFeedbackPic2 = ViewBindings.findChildViewById(rootView, id);
      if (clFeedbackPic2 == null) {
        break missingId;
      }

      id = R.id.iv_feedback_pic_image_2;
      ImageView ivFeedbackPicImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackPicImage2 == null) {
        break missingId;
      }

      id = R.id.cl_feedback_pic_3;
      ConstraintLayout clFeedbackPic3 = ViewBindings.findChildViewById(rootView, id);
      if (clFeedbackPic3 == null) {
        break missingId;
      }

      id = R.id.iv_feedback_pic_image_3;
      ImageView ivFeedbackPicImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackPicImage3 == null) {
        break missingId;
      }

      id = R.id.btn_feedback_submit;
      Button btnFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView, even when all
      // ten child views were found.
      return new FragFeedbackBinding((ScrollView) rootView, feedbackDescription, feedbackHowCheckbox, feedbackEditText, clFeedbackPic1, ivFeedbackPicImage1, clFeedbackPic2, ivFeedbackPicImage2, clFeedbackPic3, ivFeedbackPicImage3, btnFeedbackSubmit);
    }
    // getResourceName turns the numeric id into its full resource name, which the message carries
    // so the missing view can be traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
