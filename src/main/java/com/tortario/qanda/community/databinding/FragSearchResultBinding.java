/*
 * Holds the views of the community search result as a data binding. The three Group fields let
 * callers show or hide whole sets of views at once: the header and list, the empty state, and the
 * filter row. The filter card and its text show the chosen grade, and the chip group holds the
 * sort order choices.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

/**
 * Views of the community search result: the order chips, the grade filter card with its label and
 * the header, empty and result groups. No variables.
 */
public abstract class FragSearchResultBinding extends ViewDataBinding {
  @NonNull public final ChipGroup chipGroup;

  /**
   * Tappable card that opens the grade filter sheet; its label is in filterGradeText.
   */
  @NonNull public final MaterialCardView filterGrade;

  @NonNull public final TextView filterGradeText;

  /**
   * A ConstraintLayout Group changes only the visibility of the views it references. Toggling it
   * against resultGroup switches the empty state and the results.
   */
  @NonNull public final Group emptyGroup;

  @NonNull public final TextView headerText;

  @NonNull public final Group filterGroup;

  @NonNull public final Group resultGroup;

  public FragSearchResultBinding(Object _bindingComponent, View _root, ChipGroup chipGroup,
      MaterialCardView filterGrade, TextView filterGradeText, Group emptyGroup, TextView headerText,
      Group filterGroup, Group resultGroup) {
    // Zero local fields, so the base class watches nothing and all updates come from caller code.
    super(_bindingComponent, _root, 0);
    this.chipGroup = chipGroup;
    this.filterGrade = filterGrade;
    this.filterGradeText = filterGradeText;
    this.emptyGroup = emptyGroup;
    this.headerText = headerText;
    this.filterGroup = filterGroup;
    this.resultGroup = resultGroup;
  }
}
