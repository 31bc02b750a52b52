/*
 * Binds activity_academy_score_result to typed fields. inflate inflates the layout unattached and
 * passes it to bind. bind checks the error include, the report include, the progress bar and the
 * answer list in that order, wraps each include in its own binding, and builds the result only
 * when all four are found.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.academy.R;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/**
 * View binding of activity_academy_score_result.xml, the layout of AcademyScoreResultActivity: the
 * included report card over the answer list, the progress bar and the included error page. Written
 * from its caller.
 */
public final class ActivityAcademyScoreResultBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LayoutNetworkErrorBinding error;

    @NonNull
    public final LayoutAcademyScoreResultReportBinding layoutReport;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rvAnswer;

    private ActivityAcademyScoreResultBinding(@NonNull FrameLayout rootView,
            @NonNull LayoutNetworkErrorBinding error,
            @NonNull LayoutAcademyScoreResultReportBinding layoutReport,
            @NonNull ProgressBar progress, @NonNull RecyclerView rvAnswer) {
        this.rootView = rootView;
        this.error = error;
        this.layoutReport = layoutReport;
        this.progress = progress;
        this.rvAnswer = rvAnswer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAcademyScoreResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAcademyScoreResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the parent still supplies layout params; adding it by hand
        // when asked needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_academy_score_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAcademyScoreResultBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so a failure leaves it on the missing view's id for
        // the message below.
        int id = R.id.error;
        View error = ViewBindings.findChildViewById(rootView, id);
        if (error != null) {
            LayoutNetworkErrorBinding binding_error = LayoutNetworkErrorBinding.bind(error);
            id = R.id.layout_report;
            View layoutReport = ViewBindings.findChildViewById(rootView, id);
            if (layoutReport != null) {
                // The report card is an include, so its found view is wrapped in
                // LayoutAcademyScoreResultReportBinding rather than stored raw.
                LayoutAcademyScoreResultReportBinding binding_layoutReport =
                        LayoutAcademyScoreResultReportBinding.bind(layoutReport);
                id = R.id.progress;
                ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                if (progress != null) {
                    id = R.id.rv_answer;
                    RecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
                    if (rvAnswer != null) {
                        // The root is cast to FrameLayout, so the layout's top view must be one.
                        return new ActivityAcademyScoreResultBinding((FrameLayout) rootView,
                                binding_error, binding_layoutReport, progress, rvAnswer);
                    }
                }
            }
        }
        // For example, with both includes found but no progress bar, id is R.id.progress here, the
        // answer list is never looked up, and the message ends with the progress bar's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
