/*
 * Binds the history section of the QnA home: a LinearLayout root with three groups, ongoing,
 * completed and reverted. Each group is a LinearLayout container holding a count TextView and a
 * label TextView. An instance comes either from inflate or from ActivityQnaHomeBinding, which
 * passes the root of the included section to bind. bind looks up all nine views in a fixed order
 * and returns a binding only when every one is found.
 */
package com.tortario.qanda.qna.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.qna.R;

/**
 * View binding of layout_qna_home_history.xml: the counts of ongoing, completed and reverted questions.
 */
public final class LayoutQnaHomeHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the ongoing count and its label. The completed and reverted groups below follow the
     * same container, count, label pattern.
     */
    @NonNull
    public final LinearLayout ongoingContainer;

    @NonNull
    public final TextView ongoing;

    @NonNull
    public final TextView ongoingLabel;

    @NonNull
    public final LinearLayout completedContainer;

    @NonNull
    public final TextView completed;

    @NonNull
    public final TextView completedLabel;

    @NonNull
    public final LinearLayout revertedContainer;

    @NonNull
    public final TextView reverted;

    @NonNull
    public final TextView revertedLabel;

    /**
     * Private, so bind is the only caller, and it passes each view after a null check.
     */
    private LayoutQnaHomeHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ongoingContainer, @NonNull TextView ongoing, @NonNull TextView ongoingLabel, @NonNull LinearLayout completedContainer, @NonNull TextView completed, @NonNull TextView completedLabel, @NonNull LinearLayout revertedContainer, @NonNull TextView reverted, @NonNull TextView revertedLabel) {
        this.rootView = rootView;
        this.ongoingContainer = ongoingContainer;
        this.ongoing = ongoing;
        this.ongoingLabel = ongoingLabel;
        this.completedContainer = completedContainer;
        this.completed = completed;
        this.completedLabel = completedLabel;
        this.revertedContainer = revertedContainer;
        this.reverted = reverted;
        this.revertedLabel = revertedLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQnaHomeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQnaHomeHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the section's own LinearLayout instead of
        // parent. An attachToParent of true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_qna_home_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQnaHomeHistoryBinding bind(@NonNull View rootView) {
        // id always holds the id looked up last, so the exception below names the first view not
        // found.
        int id;
        missingId: {
            // Lookups go group by group, each container before its count and label. If a container
            // and the views in its group are all absent, the container is the one reported.
            id = R.id.ongoingContainer;
            LinearLayout ongoingContainer = ViewBindings.findChildViewById(rootView, id);
            if (ongoingContainer == null) {
                break missingId;
            }
            id = R.id.ongoing;
            TextView ongoing = ViewBindings.findChildViewById(rootView, id);
            if (ongoing == null) {
                break missingId;
            }
            id = R.id.ongoingLabel;
            TextView ongoingLabel = ViewBindings.findChildViewById(rootView, id);
            if (ongoingLabel == null) {
                break missingId;
            }
            id = R.id.completedContainer;
            LinearLayout completedContainer = ViewBindings.findChildViewById(rootView, id);
            if (completedContainer == null) {
                break missingId;
            }
            id = R.id.completed;
            TextView completed = ViewBindings.findChildViewById(rootView, id);
            if (completed == null) {
                break missingId;
            }
            id = R.id.completedLabel;
            TextView completedLabel = ViewBindings.findChildViewById(rootView, id);
            if (completedLabel == null) {
                break missingId;
            }
            id = R.id.revertedContainer;
            LinearLayout revertedContainer = ViewBindings.findChildViewById(rootView, id);
            if (revertedContainer == null) {
                break missingId;
            }
            id = R.id.reverted;
            TextView reverted = ViewBindings.findChildViewById(rootView, id);
            if (reverted == null) {
                break missingId;
            }
            id = R.id.revertedLabel;
            TextView revertedLabel = ViewBindings.findChildViewById(rootView, id);
            if (revertedLabel == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException. When
            // ActivityQnaHomeBinding calls this, that means the view under its history id.
            return new LayoutQnaHomeHistoryBinding((LinearLayout) rootView, ongoingContainer, ongoing, ongoingLabel, completedContainer, completed, completedLabel, revertedContainer, reverted, revertedLabel);
        }
        // When ActivityQnaHomeBinding binds a history view that lacks only revertedLabel, the
        // NullPointerException comes from here. Its message ends with :id/revertedLabel, not with
        // an id from the outer binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
