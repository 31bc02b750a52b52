package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of dialog_onboarding.xml: the camera's question onboarding sheet (QnaQuestionOnboardingBottomSheetDialogFragment).
 */
public final class DialogOnboardingBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    @NonNull
    public final android.widget.TextView prev;

    @NonNull
    public final android.widget.TextView next;

    @NonNull
    public final com.tortario.qanda.baseapp.ui.SimpleDotsIndicator indicator;

    private DialogOnboardingBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 pager, @NonNull android.widget.TextView prev, @NonNull android.widget.TextView next, @NonNull com.tortario.qanda.baseapp.ui.SimpleDotsIndicator indicator) {
        this.rootView = rootView;
        this.pager = pager;
        this.prev = prev;
        this.next = next;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.tortario.qanda.baseapp.R.layout.dialog_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOnboardingBinding bind(@NonNull View rootView) {
        int[] ids = {com.tortario.qanda.baseapp.R.id.pager, com.tortario.qanda.baseapp.R.id.prev, com.tortario.qanda.baseapp.R.id.next, com.tortario.qanda.baseapp.R.id.indicator};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new DialogOnboardingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (androidx.viewpager2.widget.ViewPager2) found[0], (android.widget.TextView) found[1], (android.widget.TextView) found[2], (com.tortario.qanda.baseapp.ui.SimpleDotsIndicator) found[3]);
    }
}
