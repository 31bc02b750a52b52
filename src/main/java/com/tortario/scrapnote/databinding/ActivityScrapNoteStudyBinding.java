/*
 * Binds the activity_scrap_note_study layout, keeping its CoordinatorLayout root, an app bar, a
 * back image, a RecyclerView, a ViewPager2 and a NoteStudyView. Both inflate methods end in bind.
 * bind looks up each id and passes the result straight to the constructor with no null check, so
 * any of the five view fields may be null when its id is absent from the inflated layout.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.tortario.scrapnote.ui.widget.NoteStudyView;

/**
 * Binding of activity_scrap_note_study (study mode: the card pages, their index and the study mark), written from ScrapNoteStudyActivity.
 */
public final class ActivityScrapNoteStudyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not marked NonNull: a missing appBar id leaves this field null, and the same holds for the
   * other four view fields.
   */
  public final AppBarLayout appBar;

  public final ImageView ivBack;

  public final RecyclerView rvStudyIndex;

  public final ViewPager2 viewPager;

  public final NoteStudyView noteStudyView;

  private ActivityScrapNoteStudyBinding(@NonNull CoordinatorLayout rootView, AppBarLayout appBar, ImageView ivBack, RecyclerView rvStudyIndex, ViewPager2 viewPager, NoteStudyView noteStudyView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivBack = ivBack;
    this.rvStudyIndex = rvStudyIndex;
    this.viewPager = viewPager;
    this.noteStudyView = noteStudyView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrapNoteStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrapNoteStudyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the CoordinatorLayout as the returned view for bind's cast;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.activity_scrap_note_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrapNoteStudyBinding bind(@NonNull View rootView) {
    // No missing-view exception is thrown here; failures come only from casts, either the root not
    // being a CoordinatorLayout or a view found under one of these ids being of another class than
    // the constructor parameter.
    return new ActivityScrapNoteStudyBinding((CoordinatorLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.appBar),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.ivBack),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.rvStudyIndex),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.viewPager),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.noteStudyView));
  }
}
