/*
 * Binds the dialog layout by looking up views by ID. inflate inflates without attaching, adds the
 * root to the parent itself if asked, and then calls bind. bind finds both required ImageViews
 * under the root and throws NullPointerException naming the first ID it cannot find.
 */
package com.tortario.videoexplanation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.videoexplanation.R;

/**
 * View references for dialog_video_explanation_question_image: the question image and the close
 * image above it.
 */
public final class DialogVideoExplanationQuestionImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView ivQuestion;

  public DialogVideoExplanationQuestionImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView ivQuestion) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.ivQuestion = ivQuestion;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoExplanationQuestionImageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the returned view the layout root rather than
    // parent. When attachToParent is true, parent must then be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_video_explanation_question_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoExplanationQuestionImageBinding bind(@NonNull View root) {
    int id;
    // Either missing view breaks out of the labeled block with id still holding the ID that
    // failed. For example, if firstImage is found but ivQuestion is not, the message names
    // R.id.ivQuestion.
    missingId: {
      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(root, id);
      if (firstImage == null) {
        break missingId;
      }
      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(root, id);
      if (ivQuestion == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so a layout with another root type throws
      // ClassCastException here.
      return new DialogVideoExplanationQuestionImageBinding((FrameLayout) root, firstImage,
          ivQuestion);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
