/*
 * Wraps an inflated frag_scrap_note_card_view tree in typed references to its list, study mark,
 * progress bar and nested error layout, so callers look each view up only once. Both inflate
 * overloads end in bind, which casts the root to FrameLayout and resolves every child by id; after
 * that the binding only hands out those references, and getRoot returns the FrameLayout that a
 * caller uses as its view.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.scrapnote.ui.widget.NoteStudyView;

/**
 * Binding of frag_scrap_note_card_view (a card's items, the study mark, progress and error views), written from ScrapNoteCardViewFragment.
 */
public final class FragScrapNoteCardViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;

  public final NoteStudyView studyView;

  public final ProgressBar progress;

  public final LayoutErrorBinding errorView;

  private FragScrapNoteCardViewBinding(@NonNull FrameLayout rootView, RecyclerView recyclerView, NoteStudyView studyView, ProgressBar progress, LayoutErrorBinding errorView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.studyView = studyView;
    this.progress = progress;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragScrapNoteCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false lets the inflater create the root without
    // parent layout params, and keeps the second overload from ever calling addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScrapNoteCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself rather
    // than the parent; the parent, when given, only supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.frag_scrap_note_card_view, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragScrapNoteCardViewBinding bind(@NonNull View rootView) {
    // findChildViewById takes its result type from the constructor parameter, so an id used by
    // another view class throws ClassCastException here; it searches only below the root and
    // returns null for an id it cannot find, and the errorView result is passed as is into
    // LayoutErrorBinding.bind.
    return new FragScrapNoteCardViewBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.recyclerView),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.studyView),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.progress),
        LayoutErrorBinding.bind(ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.errorView)));
  }
}
