/*
 * Binds the QnA home screen: a ScrollView holding a banner ViewPager2 and three included sections,
 * main, history and review. bind finds the pager and each section's root by id, then passes each
 * section root to that section's own binding class, so one call resolves the whole screen. The
 * inflate overloads inflate the layout and end in bind.
 */
package com.tortario.qanda.qna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tortario.qanda.qna.R;

/**
 * View binding of activity_qna_home.xml: the QnA home screen, made of the main, history and review parts and the banner pager.
 */
public final class ActivityQnaHomeBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ViewPager2 bannerViewPager;

    @NonNull
    public final LayoutQnaHomeMainBinding main;

    @NonNull
    public final LayoutQnaHomeHistoryBinding history;

    @NonNull
    public final LayoutQnaHomeReviewBinding review;

    private ActivityQnaHomeBinding(@NonNull ScrollView rootView, @NonNull ViewPager2 bannerViewPager, @NonNull LayoutQnaHomeMainBinding main, @NonNull LayoutQnaHomeHistoryBinding history, @NonNull LayoutQnaHomeReviewBinding review) {
        this.rootView = rootView;
        this.bannerViewPager = bannerViewPager;
        this.main = main;
        this.history = history;
        this.review = review;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQnaHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQnaHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's ScrollView root instead of
        // parent. An attachToParent of true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_qna_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQnaHomeBinding bind(@NonNull View rootView) {
        // id tracks the id looked up last, so the error names the first missing view.
        int id;
        missingId: {
            id = R.id.bannerViewPager;
            ViewPager2 bannerViewPager = ViewBindings.findChildViewById(rootView, id);
            if (bannerViewPager == null) {
                break missingId;
            }
            id = R.id.main;
            View mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }
            // Each section is bound as soon as its root is found, so an error inside a section's
            // binding is thrown before any later section is looked up.
            // LayoutQnaHomeHistoryBinding.bind, for one, casts its root to LinearLayout and
            // requires nine children.
            LayoutQnaHomeMainBinding main = LayoutQnaHomeMainBinding.bind(mainView);
            id = R.id.history;
            View historyView = ViewBindings.findChildViewById(rootView, id);
            if (historyView == null) {
                break missingId;
            }
            LayoutQnaHomeHistoryBinding history = LayoutQnaHomeHistoryBinding.bind(historyView);
            id = R.id.review;
            View reviewView = ViewBindings.findChildViewById(rootView, id);
            if (reviewView == null) {
                break missingId;
            }
            LayoutQnaHomeReviewBinding review = LayoutQnaHomeReviewBinding.bind(reviewView);
            // The root must be a ScrollView, or the cast throws ClassCastException.
            return new ActivityQnaHomeBinding((ScrollView) rootView, bannerViewPager, main, history, review);
        }
        // If only review were missing, the message would end with :id/review after the package
        // name. Failures inside a section's own bind are thrown by that class instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
