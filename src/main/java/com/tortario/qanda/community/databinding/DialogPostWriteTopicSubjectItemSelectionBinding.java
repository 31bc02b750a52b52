/*
 * Binds dialog_post_write_topic_subject_item_selection to typed fields. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up the title, close button, radio group
 * and confirm button by id and hands them all to the constructor in a single call. The fields are
 * final, so a binding keeps the same four views and root for its whole life.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.community.R;

/**
 * View binding of dialog_post_write_topic_subject_item_selection (the write screen's topic or subject sheet): its title,
 * close button, the radio group its rows are added to and the confirm button.
 */
public final class DialogPostWriteTopicSubjectItemSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RadioGroup radioList;

  @NonNull
  public final Button confirmButton;

  private DialogPostWriteTopicSubjectItemSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull ImageButton closeButton, @NonNull RadioGroup radioList, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.title = title;
    this.closeButton = closeButton;
    this.radioList = radioList;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPostWriteTopicSubjectItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes do not become layout params until the view
    // is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPostWriteTopicSubjectItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the layout root that bind expects; the
    // view is added to the parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_post_write_topic_subject_item_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPostWriteTopicSubjectItemSelectionBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, and the four lookups run in argument order. Each lookup
    // searches the root's whole subtree.
    return new DialogPostWriteTopicSubjectItemSelectionBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.closeButton),
        rootView.findViewById(R.id.radioList), rootView.findViewById(R.id.confirmButton));
  }
}
