/*
 * Holds five views of a FrameLayout-rooted submission dialog, among them a QNote. Only the
 * three-argument inflate exists, so every caller states a parent, or null, and whether to attach.
 * That inflate ends in bind, which uses findViewById without null checks.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.qnote.drawing.view.q_note.QNote;

/**
 * Binding of dialog_academy_review_note_submission (the caption, the upload's progress, the stop button and the note
 * view that draws the pages to capture), written from AcademyReviewNoteSubmissionDialog.
 */
public final class DialogAcademyReviewNoteSubmissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * None of the five view fields is marked NonNull, because bind passes null for any id the layout
   * lacks.
   */
  public final TextView caption;

  public final ProgressBar progressBar;

  public final TextView progressPercentage;

  public final Button submission;

  public final QNote qnote;

  private DialogAcademyReviewNoteSubmissionBinding(@NonNull FrameLayout rootView, TextView caption, ProgressBar progressBar,
      TextView progressPercentage, Button submission, QNote qnote) {
    this.rootView = rootView;
    this.caption = caption;
    this.progressBar = progressBar;
    this.progressPercentage = progressPercentage;
    this.submission = submission;
    this.qnote = qnote;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent with attachToParent false inflates without parent layout params. attachToParent
   * true needs a non-null parent for addView.
   */
  @NonNull
  public static DialogAcademyReviewNoteSubmissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.tortario.qanda.academy.R.layout.dialog_academy_review_note_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcademyReviewNoteSubmissionBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor order caption, progressBar, progressPercentage, submission,
    // qnote. The generic findViewById takes each parameter's type, so a widget of another type
    // throws a ClassCastException.
    return new DialogAcademyReviewNoteSubmissionBinding((FrameLayout) rootView,
        rootView.findViewById(com.tortario.qanda.academy.R.id.caption),
        rootView.findViewById(com.tortario.qanda.academy.R.id.progressBar),
        rootView.findViewById(com.tortario.qanda.academy.R.id.progressPercentage),
        rootView.findViewById(com.tortario.qanda.academy.R.id.submission),
        rootView.findViewById(com.tortario.qanda.academy.R.id.qnote));
  }
}
