/*
 * Keeps typed references to the pager, tab strip, title and more button, all found under the
 * LinearLayout root of home_tutor_review. Both inflate overloads funnel into bind. bind looks the
 * four views up in declared order and throws for the first absent ID, so no binding exists with a
 * missing field.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of home_tutor_review.xml.
 */
public final class HomeTutorReviewBinding implements ViewBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Looked up first, so if both pager and tabLayout are missing, the message names pager.
     */
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.LinearLayout moreButton;

    /**
     * Private; only bind creates instances, after every lookup succeeded.
     */
    private HomeTutorReviewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 pager, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull android.widget.TextView title, @NonNull android.widget.LinearLayout moreButton) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.title = title;
        this.moreButton = moreButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTutorReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeTutorReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; a true attachToParent with a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.home_tutor_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeTutorReviewBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id at the failed lookup and jumps past the return to the throw.
        missingId: {
            id = R.id.pager;
            androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.moreButton;
            android.widget.LinearLayout moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new HomeTutorReviewBinding((android.widget.LinearLayout) rootView, pager, tabLayout, title, moreButton);
        }
        // getResourceName converts the stored ID into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
