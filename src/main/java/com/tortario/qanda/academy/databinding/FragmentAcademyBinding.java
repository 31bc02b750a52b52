/*
 * Holds fifteen references for the academy home layout: plain views plus nested bindings for the
 * class info, three empty states, three progress states and the error page. Construction goes only
 * through the public constructor. Callers look up every view and build every nested binding
 * themselves, then pass them in.
 */
package com.tortario.qanda.academy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * Binding of fragment_academy (the academy home): the views AcademyHomeFragment's inflater looks
 * up, in its constructor's order. Written from its callers (the layout's generated binding is not
 * in the tree).
 */
public final class FragmentAcademyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout classContainer;

  @NonNull
  public final LayoutAcademyClassBinding classInfo;

  @NonNull
  public final FrameLayout composeContainer;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final LayoutEmptyBinding emptyContent;

  @NonNull
  public final LayoutEmptyBinding emptyLesson;

  @NonNull
  public final LayoutEmptyBinding emptyWhole;

  @NonNull
  public final LayoutErrorBinding error;

  @NonNull
  public final CoordinatorLayout lessonContainer;

  @NonNull
  public final RecyclerView lessonList;

  /**
   * Typed as plain View, so callers reach only View methods on it unless they cast.
   */
  @NonNull
  public final View optionMenu;

  @NonNull
  public final LayoutProgressBinding progressContent;

  @NonNull
  public final LayoutProgressBinding progressLesson;

  @NonNull
  public final LayoutProgressBinding progressWhole;

  /**
   * The constructor checks nothing; the NonNull marks only declare intent, so a null argument is
   * stored as given. The three LayoutEmptyBinding parameters share a type, as do the three
   * LayoutProgressBinding ones. Swapping two arguments of the same type therefore compiles without
   * any error.
   */
  public FragmentAcademyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout classContainer, @NonNull LayoutAcademyClassBinding classInfo,
      @NonNull FrameLayout composeContainer, @NonNull CoordinatorLayout container,
      @NonNull RecyclerView contentList, @NonNull LayoutEmptyBinding emptyContent,
      @NonNull LayoutEmptyBinding emptyLesson, @NonNull LayoutEmptyBinding emptyWhole,
      @NonNull LayoutErrorBinding error, @NonNull CoordinatorLayout lessonContainer,
      @NonNull RecyclerView lessonList, @NonNull View optionMenu,
      @NonNull LayoutProgressBinding progressContent,
      @NonNull LayoutProgressBinding progressLesson,
      @NonNull LayoutProgressBinding progressWhole) {
    this.rootView = rootView;
    this.classContainer = classContainer;
    this.classInfo = classInfo;
    this.composeContainer = composeContainer;
    this.container = container;
    this.contentList = contentList;
    this.emptyContent = emptyContent;
    this.emptyLesson = emptyLesson;
    this.emptyWhole = emptyWhole;
    this.error = error;
    this.lessonContainer = lessonContainer;
    this.lessonList = lessonList;
    this.optionMenu = optionMenu;
    this.progressContent = progressContent;
    this.progressLesson = progressLesson;
    this.progressWhole = progressWhole;
  }

  /**
   * Returns the ConstraintLayout given to the constructor. Nothing here verifies that it contains
   * the other views.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
