/*
 * Binds a menu sheet with a close image and two text options, delete and report, under a
 * LinearLayout root. inflate always inflates detached, attaches on request, and calls bind. bind
 * resolves the three children in order and throws naming the first one missing.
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
import com.tortario.qanda.R;

/**
 * View binding of dialog_question_more_menu: the question's more sheet (delete, report, close).
 */
public final class DialogQuestionMoreMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView optionDeleteQuestion;

  @NonNull
  public final TextView optionReportQuestion;

  private DialogQuestionMoreMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView optionDeleteQuestion, @NonNull TextView optionReportQuestion) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.optionDeleteQuestion = optionDeleteQuestion;
    this.optionReportQuestion = optionReportQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionMoreMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_question_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionMoreMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path with break. id
    // keeps the id last tried, so if only the report option is missing, the message names
    // R.id.option_report_question.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.option_delete_question;
      TextView optionDeleteQuestion = ViewBindings.findChildViewById(rootView, id);
      if (optionDeleteQuestion == null) {
        break missingId;
      }
      id = R.id.option_report_question;
      TextView optionReportQuestion = ViewBindings.findChildViewById(rootView, id);
      if (optionReportQuestion == null) {
        break missingId;
      }
      // Reached only when all three lookups returned non-null views.
      return new DialogQuestionMoreMenuBinding((LinearLayout) rootView, closeButton, optionDeleteQuestion, optionReportQuestion);
    }
    // Builds the exception text from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
