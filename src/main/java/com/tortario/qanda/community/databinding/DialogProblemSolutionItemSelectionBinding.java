/*
 * Binds dialog_problem_solution_item_selection to typed fields. Its single inflate method inflates
 * the layout with no parent and hands the LinearLayout root to the private constructor. The
 * constructor resolves the title, close, list, reset and apply views by id.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.community.R;

/**
 * View binding of dialog_problem_solution_item_selection (the problem-solving tab's filter sheet,
 * ProblemSolutionSelectionDialog): title, close, the list of checked rows, reset and apply.
 */
public final class DialogProblemSolutionItemSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button buttonReset;

  @NonNull
  public final Button buttonApply;

  /**
   * All five fields are set here and are final, so they stay tied to this root for as long as the
   * binding exists.
   */
  private DialogProblemSolutionItemSelectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.textViewTitle = rootView.findViewById(R.id.textViewTitle);
    this.buttonClose = rootView.findViewById(R.id.buttonClose);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.buttonReset = rootView.findViewById(R.id.buttonReset);
    this.buttonApply = rootView.findViewById(R.id.buttonApply);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProblemSolutionItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_width and layout_height are not applied
    // until the view is added to a container.
    return new DialogProblemSolutionItemSelectionBinding(
        (LinearLayout) inflater.inflate(R.layout.dialog_problem_solution_item_selection, null, false));
  }
}
