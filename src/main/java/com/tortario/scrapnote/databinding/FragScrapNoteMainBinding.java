/*
 * Gives typed access to the CoordinatorLayout tree of frag_scrap_note_main: its app bar with the
 * note list, the card pager, the dimming view, the floating button and two nested bindings for the
 * loading shimmer and the error layout. Inflation flows into bind, which looks up every child by
 * id in one pass and wraps the shimmer and error subtrees in their own bindings, so those subtrees
 * are reached through shimmer and errorView rather than through fields of their own.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * Binding of frag_scrap_note_main (the scrap note main screen: the note list in the app bar, the note's card pages, the camera button), written from ScrapNoteMainFragment.
 */
public final class FragScrapNoteMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final RecyclerView noteRecycler;

  public final ViewPager2 cardPager;

  /**
   * Typed as plain View, so only View methods such as visibility or alpha can be used on it
   * without a cast.
   */
  public final View dimView;

  public final FloatingActionButton fab;

  /**
   * A binding, not a view: its own fields reach into the shimmer subtree, and its root is the view
   * found under the shimmer id.
   */
  public final ShimmerScrapNoteMainBinding shimmer;

  public final LayoutErrorBinding errorView;

  private FragScrapNoteMainBinding(@NonNull CoordinatorLayout rootView, AppBarLayout appBarLayout, RecyclerView noteRecycler, ViewPager2 cardPager, View dimView, FloatingActionButton fab, ShimmerScrapNoteMainBinding shimmer, LayoutErrorBinding errorView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.noteRecycler = noteRecycler;
    this.cardPager = cardPager;
    this.dimView = dimView;
    this.fab = fab;
    this.shimmer = shimmer;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragScrapNoteMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScrapNoteMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The CoordinatorLayout is inflated detached even when a parent is given, so the parent's
    // layout params apply but the caller decides on attaching.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.frag_scrap_note_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragScrapNoteMainBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's parameter order, and each lookup's type is inferred from
    // its parameter, so moving one lookup to another position makes the call fail to compile or
    // throw ClassCastException at run time.
    return new FragScrapNoteMainBinding((CoordinatorLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.appBarLayout),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.noteRecycler),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.cardPager),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.dimView),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.fab),
        ShimmerScrapNoteMainBinding.bind(ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.shimmer)),
        LayoutErrorBinding.bind(ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.errorView)));
  }
}
