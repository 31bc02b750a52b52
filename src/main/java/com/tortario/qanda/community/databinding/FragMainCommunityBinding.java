package com.tortario.qanda.community.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.NestedScrollableHost;
import com.tortario.qanda.community.model.FeedEventListener;

/**
 * Main community views; layoutError and shimmer are nested bindings, and the rest are plain views.
 */
public abstract class FragMainCommunityBinding extends ViewDataBinding {
    /**
     * Boxed, so it may be null. The implementation passes it unchanged to the shimmer binding.
     */
    public Boolean mIsLoading;

    public FeedEventListener mEventListener;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final MaterialButton sortButton;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LayoutErrorBinding layoutError;

    @NonNull
    public final RecyclerView feedRecyclerView;

    /**
     * Built by the implementation from slot 3, which passes null if that slot is empty.
     */
    @NonNull
    public final LayoutForbiddenViewBinding forbiddenView;

    @NonNull
    public final MaterialButton writeButton;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final MaterialButton tabButton1;

    @NonNull
    public final MaterialButton tabButton2;

    @NonNull
    public final NestedScrollableHost root;

    @NonNull
    public final CommunityShimmerBinding shimmer;

    @NonNull
    public final Space spacer;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragMainCommunityBinding(Object bindingComponent, View view,
        AppBarLayout appBarLayout,
        ChipGroup chipGroup,
        LinearLayout headerLayout,
        MaterialButton sortButton,
        LinearLayout bottomLayout, LayoutErrorBinding layoutError,
        RecyclerView feedRecyclerView, LayoutForbiddenViewBinding forbiddenView,
        MaterialButton writeButton,
        HorizontalScrollView scrollView,
        MaterialButton tabButton1,
        MaterialButton tabButton2,
        NestedScrollableHost root,
        CommunityShimmerBinding shimmer, Space spacer,
        SwipeRefreshLayout swipeRefreshLayout) {
        // 2 matches the two observed nested bindings: layoutError at local id 0 and shimmer at
        // local id 1.
        super(bindingComponent, view, 2);
        this.appBarLayout = appBarLayout;
        this.chipGroup = chipGroup;
        this.headerLayout = headerLayout;
        this.sortButton = sortButton;
        this.bottomLayout = bottomLayout;
        this.layoutError = layoutError;
        this.feedRecyclerView = feedRecyclerView;
        this.forbiddenView = forbiddenView;
        this.writeButton = writeButton;
        this.scrollView = scrollView;
        this.tabButton1 = tabButton1;
        this.tabButton2 = tabButton2;
        this.root = root;
        this.shimmer = shimmer;
        this.spacer = spacer;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * The implementation leaves this method and bindFlag empty.
     */
    public abstract void bindViewModel();

    public abstract void setEventListener(FeedEventListener eventListener);

    public abstract void bindFlag();

    public abstract void setIsLoading(Boolean isLoading);
}
