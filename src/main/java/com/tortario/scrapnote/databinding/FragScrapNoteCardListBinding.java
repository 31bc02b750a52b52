/*
 * Binds the frag_scrap_note_card_list layout, keeping its FrameLayout root, seven views and three
 * included layouts wrapped as their own bindings. Both inflate methods end in bind, which looks up
 * every id and hands the results to the constructor without checking for null. Each view found for
 * an include is first passed to its own binding's bind method, so any exception from those nested
 * binds surfaces from this bind.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.chip.ChipGroup;
import com.tortario.scrapnote.ui.widget.BottomImageRecyclerView;
import com.tortario.scrapnote.ui.widget.GroupFilter;
import com.tortario.scrapnote.ui.widget.OutSideTouchConstraintLayout;
import ru.noties.sbv.ScrollingBackgroundView;

/**
 * Binding of frag_scrap_note_card_list (one note's cards with the review-reason chips and the group filter), written from ScrapNoteCardListFragment.
 */
public final class FragScrapNoteCardListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public final OutSideTouchConstraintLayout outsideTouchLayout;

  public final ScrollingBackgroundView scrollingBackground;

  public final HorizontalScrollView chipScrollView;

  public final ChipGroup chipGroup;

  /**
   * groupFilter and filter come from different ids: groupFilter is kept as a plain View, while
   * filter is typed as GroupFilter.
   */
  public final View groupFilter;

  public final GroupFilter filter;

  /**
   * Typed as the app's BottomImageRecyclerView, so a view of another class under this id fails the
   * cast in bind.
   */
  public final BottomImageRecyclerView recyclerView;

  /**
   * Nested bindings whose roots are the views found under the noCard, noCardTablet and shimmer
   * ids.
   */
  public final ViewholderScrapNoteNoCardBinding noCard;

  public final ViewholderScrapNoteNoCardTabletBinding noCardTablet;

  public final ShimmerCardListBinding shimmer;

  private FragScrapNoteCardListBinding(@NonNull FrameLayout rootView, OutSideTouchConstraintLayout outsideTouchLayout, ScrollingBackgroundView scrollingBackground, HorizontalScrollView chipScrollView, ChipGroup chipGroup, View groupFilter, GroupFilter filter, BottomImageRecyclerView recyclerView, ViewholderScrapNoteNoCardBinding noCard, ViewholderScrapNoteNoCardTabletBinding noCardTablet, ShimmerCardListBinding shimmer) {
    this.rootView = rootView;
    this.outsideTouchLayout = outsideTouchLayout;
    this.scrollingBackground = scrollingBackground;
    this.chipScrollView = chipScrollView;
    this.chipGroup = chipGroup;
    this.groupFilter = groupFilter;
    this.filter = filter;
    this.recyclerView = recyclerView;
    this.noCard = noCard;
    this.noCardTablet = noCardTablet;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragScrapNoteCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScrapNoteCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the FrameLayout root; attachToParent true
    // then requires a non-null parent.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.frag_scrap_note_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragScrapNoteCardListBinding bind(@NonNull View rootView) {
    // The seven plain lookups may yield null and are stored as such; the three include lookups go
    // straight into their bindings' bind methods, so what a missing include does is decided by
    // those methods, not by this one. The root must be a FrameLayout or the cast throws.
    return new FragScrapNoteCardListBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.outsideTouchLayout),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.scrollingBackground),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.chipScrollView),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.chipGroup),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.groupFilter),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.filter),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.recyclerView),
        ViewholderScrapNoteNoCardBinding.bind(ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.noCard)),
        ViewholderScrapNoteNoCardTabletBinding.bind(ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.noCardTablet)),
        ShimmerCardListBinding.bind(ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.shimmer)));
  }
}
