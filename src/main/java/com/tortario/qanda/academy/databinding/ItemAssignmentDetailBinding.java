/*
 * Gives checked access to an assignment result row: a FrameLayout root holding a LinearLayout
 * container, an ImageView result icon and four TextViews. Inflation from item_assignment_detail
 * always funnels into bind. bind looks up the six children in a fixed order and either returns a
 * binding with all of them non-null or throws, naming the first id it could not find. A root from
 * any other source can be passed to bind directly.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.academy.R;

/**
 * View binding of item_assignment_detail.xml, an assignment result row of SummaryAdapter: problem
 * number, result icon, level, question type and solving time. Written from its caller.
 */
public final class ItemAssignmentDetailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView levelView;

    @NonNull
    public final TextView problemNumberView;

    @NonNull
    public final TextView questionTypeView;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final TextView solvingTimeView;

    private ItemAssignmentDetailBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout container,
            @NonNull TextView levelView,
            @NonNull TextView problemNumberView,
            @NonNull TextView questionTypeView,
            @NonNull ImageView resultIcon,
            @NonNull TextView solvingTimeView) {
        this.rootView = rootView;
        this.container = container;
        this.levelView = levelView;
        this.problemNumberView = problemNumberView;
        this.questionTypeView = questionTypeView;
        this.resultIcon = resultIcon;
        this.solvingTimeView = solvingTimeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes have nothing to resolve against and the
        // row is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAssignmentDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false keeps its layout params but leaves attachment to the explicit
        // addView below. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_assignment_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAssignmentDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before the lookup and breaks out on null, so only the first
        // missing view is ever reported.
        missingId: {
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.level_view;
            TextView levelView = ViewBindings.findChildViewById(rootView, id);
            if (levelView == null) {
                break missingId;
            }
            id = R.id.problem_number_view;
            TextView problemNumberView = ViewBindings.findChildViewById(rootView, id);
            if (problemNumberView == null) {
                break missingId;
            }
            id = R.id.question_type_view;
            TextView questionTypeView = ViewBindings.findChildViewById(rootView, id);
            if (questionTypeView == null) {
                break missingId;
            }
            id = R.id.result_icon;
            ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
            if (resultIcon == null) {
                break missingId;
            }
            id = R.id.solving_time_view;
            TextView solvingTimeView = ViewBindings.findChildViewById(rootView, id);
            if (solvingTimeView == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException.
            return new ItemAssignmentDetailBinding((FrameLayout) rootView,
                    container, levelView, problemNumberView, questionTypeView, resultIcon,
                    solvingTimeView);
        }
        // Example: with container and level_view present but problem_number_view absent, the third
        // check breaks while id is R.id.problem_number_view. The NullPointerException message then
        // ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
