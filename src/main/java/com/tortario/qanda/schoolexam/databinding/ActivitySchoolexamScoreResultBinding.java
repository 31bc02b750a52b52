/*
 * Binds activity_schoolexam_score_result: five views under a FrameLayout root, two of them
 * included layouts wrapped in their own bindings. inflate passes the detached root to bind, which
 * checks the ids in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first absent id.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
/**
 * View binding of activity_schoolexam_score_result.xml: the school exam's score result: the report card above the answers and solutions list, the progress and error views.
 */
public final class ActivitySchoolexamScoreResultBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    /**
     * Only the container itself is bound; a fragment placed in it is not reached through this
     * binding.
     */
    @NonNull
    public final androidx.fragment.app.FragmentContainerView container;
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error;
    /**
     * A nested binding over the included report layout, so its views are reached as layoutReport's
     * fields.
     */
    @NonNull
    public final com.tortario.qanda.schoolexam.databinding.LayoutScoreReportBinding layoutReport;
    @NonNull
    public final android.widget.ProgressBar progress;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * Called only from bind, with every view found, so no field is null.
     */
    private ActivitySchoolexamScoreResultBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.fragment.app.FragmentContainerView container, @NonNull com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error, @NonNull com.tortario.qanda.schoolexam.databinding.LayoutScoreReportBinding layoutReport, @NonNull android.widget.ProgressBar progress, @NonNull androidx.core.widget.NestedScrollView scrollView) {
        this.rootView = rootView;
        this.container = container;
        this.error = error;
        this.layoutReport = layoutReport;
        this.progress = progress;
        this.scrollView = scrollView;
    }
    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySchoolexamScoreResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySchoolexamScoreResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is this layout's root; an attachToParent of true
        // needs a non-null parent for addView.
        View root = inflater.inflate(com.tortario.qanda.schoolexam.R.layout.activity_schoolexam_score_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySchoolexamScoreResultBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id still naming the view it searched for; success
        // returns from inside the block.
        missingId: {
            id = com.tortario.qanda.schoolexam.R.id.container;
            androidx.fragment.app.FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.error;
            View error_ = ViewBindings.findChildViewById(rootView, id);
            if (error_ == null) {
                break missingId;
            }
            // The found view is wrapped at once by the included layout's own binding, before
            // layout_report is searched.
            com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error = com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding.bind(error_);
            id = com.tortario.qanda.schoolexam.R.id.layout_report;
            View layoutReport_ = ViewBindings.findChildViewById(rootView, id);
            if (layoutReport_ == null) {
                break missingId;
            }
            // The report layout is wrapped the same way, before progress and scroll_view are
            // looked up.
            com.tortario.qanda.schoolexam.databinding.LayoutScoreReportBinding layoutReport = com.tortario.qanda.schoolexam.databinding.LayoutScoreReportBinding.bind(layoutReport_);
            id = com.tortario.qanda.schoolexam.R.id.progress;
            android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.scroll_view;
            androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // The cast requires rootView to be the layout's FrameLayout root.
            return new ActivitySchoolexamScoreResultBinding((android.widget.FrameLayout) rootView, container, error, layoutReport, progress, scrollView);
        }
        // With container found but error absent, id is R.id.error here, and the message carries
        // that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
