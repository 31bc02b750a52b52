/*
 * Binds the community main screen by view binding, with no data binding variables. inflate builds
 * the layout and hands its root to bind. bind looks up each required child in a fixed order and
 * wraps the two included layouts in their own bindings. If any view is missing, it throws rather
 * than return a partial object, so every public field is non-null once the binding exists.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.tortario.qanda.community.R;

/**
 * View binding of the community main screen: toolbar, tab strip (with its loading shimmer), the
 * page of each tab, the content loading shimmer, the forbidden view and the write button.
 */
public final class FragmentCommunityMainBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, typed as the CoordinatorLayout
   * that bind casts to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final TabLayout tabs;
  @NonNull
  public final ShimmerFrameLayout tabLoadingView;
  @NonNull
  public final ViewPager2 pager;
  /**
   * Nested binding of the content loading include, built from the include's root view by its own
   * bind.
   */
  @NonNull
  public final CommunityMainContentShimmerBinding contentLoadingView;
  @NonNull
  public final LayoutForbiddenViewBinding forbiddenView;
  @NonNull
  public final FloatingActionButton fab;

  /**
   * Private, so bind is the only way to build an instance, and only after every lookup has
   * succeeded.
   */
  private FragmentCommunityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TabLayout tabs, @NonNull ShimmerFrameLayout tabLoadingView, @NonNull ViewPager2 pager, @NonNull CommunityMainContentShimmerBinding contentLoadingView, @NonNull LayoutForbiddenViewBinding forbiddenView, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tabs = tabs;
    this.tabLoadingView = tabLoadingView;
    this.pager = pager;
    this.contentLoadingView = contentLoadingView;
    this.forbiddenView = forbiddenView;
    this.fab = fab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must add the root to a view tree.
   */
  @NonNull
  public static FragmentCommunityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false so the returned view is this layout's root and not the
    // parent; bind needs that root.
    View root = inflater.inflate(R.layout.fragment_community_main, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityMainBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up. When a lookup fails, the loop falls through with id
    // still naming the view that was not found.
    int id;
    id = R.id.toolbar;
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs != null) {
        id = R.id.tabLoadingView;
        ShimmerFrameLayout tabLoadingView = ViewBindings.findChildViewById(rootView, id);
        if (tabLoadingView != null) {
          id = R.id.pager;
          ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
          if (pager != null) {
            id = R.id.contentLoadingView;
            // Found as a plain View because it is an include. The nested bind then resolves its
            // own children and can throw its own missing view error.
            View contentLoadingViewView = ViewBindings.findChildViewById(rootView, id);
            if (contentLoadingViewView != null) {
              CommunityMainContentShimmerBinding contentLoadingView = CommunityMainContentShimmerBinding.bind(contentLoadingViewView);
              id = R.id.forbiddenView;
              View forbiddenViewView = ViewBindings.findChildViewById(rootView, id);
              if (forbiddenViewView != null) {
                LayoutForbiddenViewBinding forbiddenView = LayoutForbiddenViewBinding.bind(forbiddenViewView);
                id = R.id.fab;
                FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
                if (fab != null) {
                  // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
                  return new FragmentCommunityMainBinding((CoordinatorLayout) rootView, toolbar, tabs, tabLoadingView, pager, contentLoadingView, forbiddenView, fab);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view; for example, a missing fab gives the fab id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

