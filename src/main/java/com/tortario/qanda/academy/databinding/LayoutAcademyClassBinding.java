/*
 * Holds a ConstraintLayout root and ten child views that the caller has already found, fulfilling
 * ViewBinding through getRoot alone. There is no inflate or bind factory, so whoever builds it
 * must locate every view and pass them in the constructor's order. Nothing here checks for null
 * despite the annotations.
 */
package com.tortario.qanda.academy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout_academy_class (the class card of the academy home): the views that
 * AcademyHomeFragment's inflater keeps, in its constructor's order. Written from its callers.
 */
public final class LayoutAcademyClassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView iteration;

  /**
   * A ConstraintLayout Group, whose visibility setting applies to all the views it references.
   */
  @NonNull
  public final Group iterationGroup;

  /**
   * Typed as a plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View more;

  @NonNull
  public final TextView period;

  @NonNull
  public final TextView reportButton;

  @NonNull
  public final TextView sprintPointer;

  @NonNull
  public final TextView submitNote;

  @NonNull
  public final TextView teacher;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final TextView title;

  /**
   * Public, unlike the other bindings' constructors, since it is the only way to create this
   * binding.
   */
  public LayoutAcademyClassBinding(@NonNull ConstraintLayout rootView, @NonNull TextView iteration,
      @NonNull Group iterationGroup, @NonNull View more, @NonNull TextView period,
      @NonNull TextView reportButton, @NonNull TextView sprintPointer, @NonNull TextView submitNote,
      @NonNull TextView teacher, @NonNull ConstraintLayout textContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.iteration = iteration;
    this.iterationGroup = iterationGroup;
    this.more = more;
    this.period = period;
    this.reportButton = reportButton;
    this.sprintPointer = sprintPointer;
    this.submitNote = submitNote;
    this.teacher = teacher;
    this.textContainer = textContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
