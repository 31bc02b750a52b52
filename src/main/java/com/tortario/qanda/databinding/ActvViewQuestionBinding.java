/*
 * Binds the question view layout, whose root is a DrawerLayout, to its coordinator, toolbar,
 * message list and an included bottom bar. Unlike the other children, the drawer itself is not
 * searched for: bind casts the root and stores it twice, as the private root and the public
 * drawerLayout. The included bottom bar is wrapped in FeedBottomLayoutBinding as soon as it is
 * found, before the remaining lookups run; any missing id stops bind with a NullPointerException
 * that names it.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of the completed chat screen: the drawer root, the coordinator that hosts
 * snackbars, the toolbar, the message list and the included feed bar.
 */
public final class ActvViewQuestionBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as rootView, published under its own name as a public field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FeedBottomLayoutBinding feedBottomLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActvViewQuestionBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FeedBottomLayoutBinding feedBottomLayout,
      @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout rootLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.feedBottomLayout = feedBottomLayout;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvViewQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvViewQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actv_view_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvViewQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a DrawerLayout throws
      // ClassCastException even if every child id is present.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.feedBottomLayout;
      View feedBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedBottomLayout == null) {
        break missingId;
      }
      // Binding the include here, not at construction, means it happens before recyclerView,
      // rootLayout and toolbar are checked.
      FeedBottomLayoutBinding binding_feedBottomLayout = FeedBottomLayoutBinding.bind(feedBottomLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      CoordinatorLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and drawerLayout receive the same reference; this second cast cannot fail because
      // the first one already succeeded.
      return new ActvViewQuestionBinding((DrawerLayout) rootView, drawerLayout,
          binding_feedBottomLayout, recyclerView, rootLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
