/*
 * Binds one onboarding page: a Lottie animation, a title, a description and a done text under a
 * LinearLayout root. inflate builds the page and passes it to bind. bind looks up all four ids in
 * a loop and throws on the first missing one, then casts each found view to its field type by
 * position.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of layout_onboarding_content.xml: one page of the question onboarding sheet.
 */
public final class LayoutOnboardingContentBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottie;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView desc;

    @NonNull
    public final android.widget.TextView done;

    private LayoutOnboardingContentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.airbnb.lottie.LottieAnimationView lottie, @NonNull android.widget.TextView title, @NonNull android.widget.TextView desc, @NonNull android.widget.TextView done) {
        this.rootView = rootView;
        this.lottie = lottie;
        this.title = title;
        this.desc = desc;
        this.done = done;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOnboardingContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is named through its fully qualified R class because this file imports no R.
        // It is inflated detached so bind gets the page root.
        View root = inflater.inflate(com.tortario.qanda.baseapp.R.layout.layout_onboarding_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOnboardingContentBinding bind(@NonNull View rootView) {
        // ids and the casts below share positions: index 0 is lottie, 1 title, 2 desc, 3 done.
        // Adding or reordering an id needs the same change in the constructor call.
        int[] ids = {com.tortario.qanda.baseapp.R.id.lottie, com.tortario.qanda.baseapp.R.id.title, com.tortario.qanda.baseapp.R.id.desc, com.tortario.qanda.baseapp.R.id.done};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Throws at the first null, naming ids[i]. For example, a page missing only desc fails
            // at i = 2 after lottie and title were found, and done is never searched.
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast assumes the view under that id has the field's type. A mismatch, such as a
        // plain View under lottie, fails here with ClassCastException rather than in the lookup.
        return new LayoutOnboardingContentBinding((android.widget.LinearLayout) rootView, (com.airbnb.lottie.LottieAnimationView) found[0], (android.widget.TextView) found[1], (android.widget.TextView) found[2], (android.widget.TextView) found[3]);
    }
}
