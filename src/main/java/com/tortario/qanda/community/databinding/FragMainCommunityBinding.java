/*
 * Holds typed references to every view of the frag_main_community layout, including three nested
 * bindings, plus two variables: a nullable isLoading flag and a FeedEventListener. Each inflate()
 * and bind() overload ends in ViewDataBinding.inflateInternal() or ViewDataBinding.bind() with
 * that layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). FragMainCommunityBindingImpl implements the two setters,
 * and the getters here return whatever those setters stored.
 */
package com.tortario.qanda.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.NestedScrollableHost;
import com.tortario.qanda.community.R;
import com.tortario.qanda.community.model.FeedEventListener;

/**
 * Binding of one community post list: the filter header in the app bar, the swipe-refreshed feed
 * list, and the shimmer, error and forbidden views that cover it.
 */
public abstract class FragMainCommunityBinding extends ViewDataBinding {
  /**
   * FragMainCommunityBindingImpl sets this to GONE, together with the spacer, whenever isLoading
   * is false or null.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final RecyclerView feedRecyclerView;

  /**
   * Built by LayoutForbiddenViewBinding.bind() on its view, unlike the other two nested bindings,
   * which come out of the bindings array already built.
   */
  @NonNull
  public final LayoutForbiddenViewBinding forbiddenView;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * An included data-binding layout, observed as local field 0. Invalidation, pending checks,
   * execution and the lifecycle owner are forwarded to it.
   */
  @NonNull
  public final LayoutErrorBinding layoutError;

  @NonNull
  public final NestedScrollableHost nestedScrollHost;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Observed as local field 1. On each isLoading rebind it receives the same Boolean, which may be
   * null.
   */
  @NonNull
  public final CommunityShimmerBinding shimmer;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final Space spacer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialButton tabButton1;

  @NonNull
  public final MaterialButton tabButton2;

  @NonNull
  public final MaterialButton writeButton;

  /**
   * Read by getIsLoading() and by FragMainCommunityBindingImpl.executeBindings(), where null
   * unboxes to false.
   */
  @Nullable
  protected Boolean mIsLoading;

  /**
   * Never read during binding. The setter only stores it and requests no rebind.
   */
  @Nullable
  protected FeedEventListener mEventListener;

  protected FragMainCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      LinearLayout bottomLayout,
      ChipGroup chipGroup,
      RecyclerView feedRecyclerView,
      LayoutForbiddenViewBinding forbiddenView,
      LinearLayout headerLayout,
      LayoutErrorBinding layoutError,
      NestedScrollableHost nestedScrollHost,
      HorizontalScrollView scrollView,
      CommunityShimmerBinding shimmer,
      MaterialButton sortButton,
      Space spacer,
      SwipeRefreshLayout swipeRefreshLayout,
      MaterialButton tabButton1,
      MaterialButton tabButton2,
      MaterialButton writeButton) {
    // FragMainCommunityBindingImpl passes 2 as the local field count, one for each included
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomLayout = bottomLayout;
    this.chipGroup = chipGroup;
    this.feedRecyclerView = feedRecyclerView;
    this.forbiddenView = forbiddenView;
    this.headerLayout = headerLayout;
    this.layoutError = layoutError;
    this.nestedScrollHost = nestedScrollHost;
    this.scrollView = scrollView;
    this.shimmer = shimmer;
    this.sortButton = sortButton;
    this.spacer = spacer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabButton1 = tabButton1;
    this.tabButton2 = tabButton2;
    this.writeButton = writeButton;
  }

  /**
   * The implementation stores the value, sets dirty bit 0x20, notifies id 22 and requests a
   * rebind.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setEventListener(@Nullable FeedEventListener eventListener);

  @Nullable
  public FeedEventListener getEventListener() {
    return mEventListener;
  }

  @NonNull
  public static FragMainCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. The deprecated overload below takes one
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragMainCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent, if given, supplies layout params, and attachToRoot decides whether the view is
    // added to it.
    return ViewDataBinding.<FragMainCommunityBinding>inflateInternal(inflater, R.layout.frag_main_community, root, attachToRoot, component);
  }

  @NonNull
  public static FragMainCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragMainCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and no attaching, the root gets no layout params from a container.
    return ViewDataBinding.<FragMainCommunityBinding>inflateInternal(inflater, R.layout.frag_main_community, null, false, component);
  }

  public static FragMainCommunityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragMainCommunityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from frag_main_community.
    return (FragMainCommunityBinding) bind(component, view, R.layout.frag_main_community);
  }
}
