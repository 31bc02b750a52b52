/*
 * Binds actv_review_list into a holder with three parts: an included toolbar, a RecyclerView and
 * an included empty-state layout. The inflate overloads create the tree and call bind. bind finds
 * each part by id in that order, wraps the two includes in LayoutToolbarBinding and
 * ItemReviewNoContentBinding, then builds the holder. A missing id makes bind throw a
 * NullPointerException naming the first one not found.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutToolbarBinding;

/**
 * View binding of actv_review_list.xml, a teacher's review list screen. Written from its caller.
 */
public final class ActvReviewListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbarBasicLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding of the empty-state item; whether it or recyclerView is shown is left to the
   * caller.
   */
  @NonNull
  public final ItemReviewNoContentBinding emptyViewLayout;

  private ActvReviewListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding toolbarBasicLayout, @NonNull RecyclerView recyclerView,
      @NonNull ItemReviewNoContentBinding emptyViewLayout) {
    this.rootView = rootView;
    this.toolbarBasicLayout = toolbarBasicLayout;
    this.recyclerView = recyclerView;
    this.emptyViewLayout = emptyViewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so LayoutParams from the root's layout_ attributes are not
    // applied until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root; with attachToParent true,
    // the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.actv_review_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvReviewListBinding bind(@NonNull View rootView) {
    // id keeps the id last tried. For example, if both recyclerView and empty_view_layout are
    // missing, the message names recyclerView, because the lookup stops there.
    int id;
    missingId: {
      id = R.id.toolbar_basic_layout;
      View toolbarBasicLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBasicLayout == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbarBasicLayout = LayoutToolbarBinding.bind(toolbarBasicLayout);
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.empty_view_layout;
      View emptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLayout == null) {
        break missingId;
      }
      ItemReviewNoContentBinding binding_emptyViewLayout = ItemReviewNoContentBinding.bind(emptyViewLayout);
      // The cast requires a LinearLayout root and runs only after all three lookups succeed.
      return new ActvReviewListBinding((LinearLayout) rootView, binding_toolbarBasicLayout,
          recyclerView, binding_emptyViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
