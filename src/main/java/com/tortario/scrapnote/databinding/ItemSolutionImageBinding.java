/*
 * Holds the ConstraintLayout root of item_solution_image with the solution ImageView, the remove
 * icon and a ShimmerFrameLayout, all found once in bind. Since the layout is used for list items,
 * the usual path is inflate with a parent and attachToParent false, which gives the item the
 * list's layout params and leaves attaching to the list.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding of item_solution_image (one solution photo of a card, with its remove button), written from ScrapNoteUserImageAdapter and CardSolutionImageViewHolder.
 */
public final class ItemSolutionImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  public final ImageView ivSolution;

  public final ImageView ivRemove;

  /**
   * A ShimmerFrameLayout from the Facebook shimmer library; the code that holds it starts and
   * stops its animation, and nothing here does so.
   */
  public final ShimmerFrameLayout shimmer;

  private ItemSolutionImageBinding(@NonNull ConstraintLayout rootView, ImageView ivSolution, ImageView ivRemove, ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.ivSolution = ivSolution;
    this.ivRemove = ivRemove;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSolutionImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSolutionImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached in every case, which the RecyclerView item path needs, because
    // a RecyclerView attaches item views itself.
    View root = inflater.inflate(com.tortario.scrapnote.R.layout.item_solution_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSolutionImageBinding bind(@NonNull View rootView) {
    // ivSolution, ivRemove and shimmer are typed through the constructor's parameters, so an id
    // that belongs to another view class throws ClassCastException; an id that is not found gives
    // null.
    return new ItemSolutionImageBinding((ConstraintLayout) rootView,
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.ivSolution),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.ivRemove),
        ViewBindings.findChildViewById(rootView, com.tortario.scrapnote.R.id.shimmer));
  }
}
