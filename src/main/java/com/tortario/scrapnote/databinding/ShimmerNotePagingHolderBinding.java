/*
 * Binds shimmer_note_paging_holder, a ConstraintLayout with two shimmer views, a ConstraintLayout
 * Group called refresh and a ShimmerFrameLayout container. Inflation goes through bind, which
 * looks up the four children once. Unlike the other bindings in this package, its constructor is
 * public, so a caller can also build one from views it found itself.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding of shimmer_note_paging_holder (the loading or retry row at the end of a paged list), built by ScrapNoteLoadStateAdapter.
 */
public final class ShimmerNotePagingHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public final View cardShimmer;

  public final View noteShimmer;

  /**
   * A ConstraintLayout Group is a helper that applies visibility to every view it references, so
   * one call on refresh shows or hides the whole set.
   */
  public final Group refresh;

  /**
   * Found under the id shimmer_layout, which differs from the field name, so a search for
   * shimmerContainer in the layout resources finds no matching id.
   */
  public final ShimmerFrameLayout shimmerContainer;

  /**
   * Public, so instances are not limited to bind; a caller using it directly has to pass views
   * that match these fields itself.
   */
  public ShimmerNotePagingHolderBinding(@NonNull ConstraintLayout rootView, View cardShimmer, View noteShimmer, Group refresh, ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.cardShimmer = cardShimmer;
    this.noteShimmer = noteShimmer;
    this.refresh = refresh;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerNotePagingHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerNotePagingHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The row is inflated without attaching, which lets a paging adapter's RecyclerView attach it.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.shimmer_note_paging_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerNotePagingHolderBinding bind(@NonNull View rootView) {
    // A Group's id resolves like any child view's, and a lookup that finds nothing leaves its
    // field null.
    return new ShimmerNotePagingHolderBinding((ConstraintLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.cardShimmer),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.noteShimmer),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.refresh),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.shimmer_layout));
  }
}
