/*
 * Turns a FrameLayout-rooted layout into eighteen typed view references plus a nested error-page
 * binding. Both inflate overloads end in bind. bind looks up nineteen ids from one array, stops at
 * the first absent id, and hands the found views to the private constructor as a single array. The
 * constructor reads that array by fixed index, so the order of the id list in bind and the index
 * used for each field must change together.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.academy.R;
import com.tortario.qanda.academy.circuit.ui.AssignmentProgressIconView;
import com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding;

/**
 * View binding of activity_circuit_training_feedback.xml (CircuitTrainingFeedbackActivity): the feedback with its
 * title, level rows, finish row, animation and next button; the progress bar and the included error page. Written
 * from its caller.
 */
public final class ActivityCircuitTrainingFeedbackBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout feedback;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final LottieAnimationView lottie;
    @NonNull
    public final AssignmentProgressIconView iconAssignment1;
    @NonNull
    public final TextView textAssignment1;
    @NonNull
    public final LinearLayout groupAssignment2;
    @NonNull
    public final AssignmentProgressIconView iconAssignment2;
    @NonNull
    public final TextView textAssignment2;
    @NonNull
    public final LinearLayout groupAssignment3;
    @NonNull
    public final AssignmentProgressIconView iconAssignment3;
    @NonNull
    public final TextView textAssignment3;
    @NonNull
    public final LinearLayout groupAssignment4;
    @NonNull
    public final AssignmentProgressIconView iconAssignment4;
    @NonNull
    public final TextView textAssignment4;
    @NonNull
    public final AssignmentProgressIconView iconFinish;
    @NonNull
    public final TextView textFinish;
    @NonNull
    public final Button btnNext;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final LayoutNetworkErrorBinding error;

    /**
     * Indices 0 to 17 follow the id order in bind. Index 18, the error include, is not read here
     * because bind passes it already wrapped. A view of an unexpected widget type at any index
     * fails here with a ClassCastException.
     */
    private ActivityCircuitTrainingFeedbackBinding(@NonNull FrameLayout rootView, @NonNull View[] v,
            @NonNull LayoutNetworkErrorBinding error) {
        this.rootView = rootView;
        this.feedback = (LinearLayout) v[0];
        this.textTitle = (TextView) v[1];
        this.lottie = (LottieAnimationView) v[2];
        this.iconAssignment1 = (AssignmentProgressIconView) v[3];
        this.textAssignment1 = (TextView) v[4];
        this.groupAssignment2 = (LinearLayout) v[5];
        this.iconAssignment2 = (AssignmentProgressIconView) v[6];
        this.textAssignment2 = (TextView) v[7];
        this.groupAssignment3 = (LinearLayout) v[8];
        this.iconAssignment3 = (AssignmentProgressIconView) v[9];
        this.textAssignment3 = (TextView) v[10];
        this.groupAssignment4 = (LinearLayout) v[11];
        this.iconAssignment4 = (AssignmentProgressIconView) v[12];
        this.textAssignment4 = (TextView) v[13];
        this.iconFinish = (AssignmentProgressIconView) v[14];
        this.textFinish = (TextView) v[15];
        this.btnNext = (Button) v[16];
        this.progress = (ProgressBar) v[17];
        this.error = error;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCircuitTrainingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so the parent only supplies layout params.
     * Attaching happens afterwards through addView, which needs a non-null parent whenever
     * attachToParent is true.
     */
    @NonNull
    public static ActivityCircuitTrainingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_circuit_training_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCircuitTrainingFeedbackBinding bind(@NonNull View rootView) {
        // The position of each id is the index the constructor reads it from; for example
        // R.id.btn_next at position 16 becomes btnNext.
        int[] ids = {R.id.feedback, R.id.text_title, R.id.lottie, R.id.icon_assignment1, R.id.text_assignment1,
                R.id.group_assignment2, R.id.icon_assignment2, R.id.text_assignment2, R.id.group_assignment3,
                R.id.icon_assignment3, R.id.text_assignment3, R.id.group_assignment4, R.id.icon_assignment4,
                R.id.text_assignment4, R.id.icon_finish, R.id.text_finish, R.id.btn_next, R.id.progress, R.id.error};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches the root's descendants, so an id carried only by rootView
            // itself would not be matched.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The first absent id ends the loop. If text_finish is missing, i is 15, the later ids
            // are never checked, and the message carries the full resource name of
            // R.id.text_finish.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The cast requires the layout's top view to be a FrameLayout. The error include at index
        // 18 is wrapped in its own binding before the constructor runs.
        return new ActivityCircuitTrainingFeedbackBinding((FrameLayout) rootView, views,
                LayoutNetworkErrorBinding.bind(views[18]));
    }
}
