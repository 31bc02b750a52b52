/*
 * Abstract binding for a search screen that exposes eight views of its layout, among them a
 * banner, a web view, a Lottie animation and a toolbar, plus a SearchViewModel variable. The
 * constructor only stores the views handed to it by ActvSearchBindingImpl, which also implements
 * setViewModel.
 */
package com.tortario.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import c5.j;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.tortario.qanda.advertisement.utils.BannerView;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;
import com.tortario.search.presentation.viewModel.SearchViewModel;

public abstract class ActvSearchBinding extends j {

    /**
     * Null until setViewModel runs; ActvSearchBindingImpl reads it when rebinding and when its
     * image is clicked, and checks it for null each time.
     */
    public SearchViewModel viewModel;

    @NonNull
    public final BannerView bannerView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ShapeableImageView shapeableImage;

    @NonNull
    public final QandaWebView qandaWebView;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ActvSearchBinding(Object _bindingComponent, View _root, BannerView bannerView, FrameLayout frameLayout, ShapeableImageView shapeableImage, QandaWebView qandaWebView, LottieAnimationView lottieView, TextView titleView, Toolbar toolbar, ConstraintLayout rootLayout) {
        super(1, _root, _bindingComponent);
        this.bannerView = bannerView;
        this.frameLayout = frameLayout;
        this.shapeableImage = shapeableImage;
        this.qandaWebView = qandaWebView;
        this.lottieView = lottieView;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.rootLayout = rootLayout;
    }
    /**
     * Implementations store the model and mark the binding dirty, so the next rebind reads it.
     */
    public abstract void setViewModel(SearchViewModel viewModel);

}
