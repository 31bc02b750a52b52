/*
 * Declares the data binding of the page search screen. The generated subclass's constructor hands
 * in the eight views once, and the fields never change after that. setViewModel is left to that
 * subclass, which stores the view model in mViewModel.
 */
package com.tortario.page_search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tortario.page_search.presentation.view.BoxView;
import com.tortario.page_search.presentation.view.SearchTabLayout;
import com.tortario.page_search.presentation.viewModel.PageSearchViewModel;

/** The page search screen's views (PageSearchActivity) and its view model. */
public abstract class ActivityPageSearchBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ImageView questionImageView;
    @NonNull
    public final BoxView pageBoxView;
    @NonNull
    public final SearchTabLayout pageIndicator;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TextView searchAgain;
    @NonNull
    public final FrameLayout loadingView;

    /**
     * Null until setViewModel is called.
     */
    @Nullable
    protected PageSearchViewModel mViewModel;

    protected ActivityPageSearchBinding(Object bindingComponent, View root, FrameLayout container,
            NestedScrollView scrollView, ImageView questionImageView, BoxView pageBoxView,
            SearchTabLayout pageIndicator, ViewPager viewPager, TextView searchAgain, FrameLayout loadingView) {
        // The 0 is the count of observable fields the binding watches, so no field change ever
        // schedules a rebind.
        super(bindingComponent, root, 0);
        this.container = container;
        this.scrollView = scrollView;
        this.questionImageView = questionImageView;
        this.pageBoxView = pageBoxView;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
        this.searchAgain = searchAgain;
        this.loadingView = loadingView;
    }

    /**
     * The subclass stores the model without scheduling a rebind.
     */
    public abstract void setViewModel(@Nullable PageSearchViewModel viewModel);
}
