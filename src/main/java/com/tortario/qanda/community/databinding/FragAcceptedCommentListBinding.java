/*
 * Holds the views of the accepted comment list tab on the profile as a data binding. The list, its
 * refresh wrapper and the empty view are plain views, and the error, shimmer and forbidden
 * sections are nested bindings of included layouts. The subclass passes them all to the
 * constructor, and callers switch between these states by showing one section at a time.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.widget.LinearLayout;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * Views of the profile's acceptedcomment list tab: the list with its refresh layout, the empty view, the
 * shimmer and error includes and the forbidden (banned) view. No variables.
 */
public abstract class FragAcceptedCommentListBinding extends ViewDataBinding {
  /**
   * A plain LinearLayout here, where the sibling comment list uses a CommunityEmptyView, so the
   * same show and hide code cannot set text through a shared type.
   */
  @NonNull public final LinearLayout emptyView;

  @NonNull public final LayoutErrorBinding error;

  /**
   * The only nullable field, so callers must check it before touching the forbidden view, as it
   * can be absent from the inflated layout.
   */
  @Nullable public final LayoutForbiddenViewBinding forbiddenView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final ShimmerProfileCommentBinding shimmer;

  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

  public FragAcceptedCommentListBinding(Object _bindingComponent, View _root, LinearLayout emptyView,
      LayoutErrorBinding error, LayoutForbiddenViewBinding forbiddenView, RecyclerView recyclerView,
      ShimmerProfileCommentBinding shimmer, SwipeRefreshLayout swipeRefreshLayout) {
    // Two local field slots are reserved in the base class, one more than zero, unlike the filter
    // and search bindings, so the subclass must track exactly that many observed fields.
    super(_bindingComponent, _root, 2);
    this.emptyView = emptyView;
    this.error = error;
    this.forbiddenView = forbiddenView;
    this.recyclerView = recyclerView;
    this.shimmer = shimmer;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
