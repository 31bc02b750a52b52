/*
 * Holds typed references to the splash screen's root frame, ad image, animation and progress bar,
 * made either by inflating the splash layout or by binding a root that is already inflated. Both
 * inflate paths end in bind, which looks up the three children in a fixed order and stops at the
 * first one absent with an error that names it. A finished binding therefore has all four views
 * non-null.
 */
package com.tortario.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.login.R;

/**
 * View binding of activity_splash.xml: the splash animation, the ad image above it (its parent is a
 * vertical LinearLayout, so SplashActivity can give it weighted LinearLayout params) and the
 * progress indicator shown while the startup job is still running.
 */
public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivAd;

    @NonNull
    public final LottieAnimationView lottie;

    @NonNull
    public final ProgressBar progress;

    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAd,
            @NonNull LottieAnimationView lottie, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.ivAd = ivAd;
        this.lottie = lottie;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater ignores the root's own layout_ attributes, so whoever
        // adds this view must give it layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached even when attachToParent is true, so parent only
        // supplies layout params and addView attaches it exactly once. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // id always holds the lookup tried last, so a failed nested check leaves it naming that
        // view. For example, if ivAd is found but lottie is absent, id is R.id.lottie when the
        // message is built.
        int id = R.id.iv_ad;
        ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
        if (ivAd != null) {
            id = R.id.lottie;
            LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie != null) {
                id = R.id.progress;
                ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                if (progress != null) {
                    // The cast needs the layout's root to be a FrameLayout. Any other root throws
                    // ClassCastException here rather than the missing-view error.
                    return new ActivitySplashBinding((FrameLayout) rootView, ivAd, lottie, progress);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
