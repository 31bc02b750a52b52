/*
 * Gives typed access to the solution popup's views: the answer and explanation texts and images, a
 * frame for a drawn answer image, a close icon and the container around them. There is no inflate
 * here. The caller inflates the layout into a ViewGroup and passes that ViewGroup to bind, which
 * checks for container and then looks up all eight views on it.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.reviewnote.R;

/**
 * View binding of view_solution.xml (a merge layout): the solution popup of the note screen (SolutionView), bound on
 * the popup it was inflated into.
 */
public final class ViewSolutionBinding implements ViewBinding {
    /**
     * The ViewGroup the layout's content was inflated into, not a view declared in this layout.
     */
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final FrameLayout drawingAnswerImage;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivDrawingAnswer;
    @NonNull
    public final ImageView ivExplanation;
    @NonNull
    public final TextView tvAnswer;
    @NonNull
    public final TextView tvExplanationTitle;
    @NonNull
    public final TextView tvSolution;

    private ViewSolutionBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        this.container = rootView.findViewById(R.id.container);
        this.drawingAnswerImage = rootView.findViewById(R.id.drawing_answer_image);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        this.ivDrawingAnswer = rootView.findViewById(R.id.iv_drawing_answer);
        this.ivExplanation = rootView.findViewById(R.id.iv_explanation);
        this.tvAnswer = rootView.findViewById(R.id.tv_answer);
        this.tvExplanationTitle = rootView.findViewById(R.id.tv_explanation_title);
        this.tvSolution = rootView.findViewById(R.id.tv_solution);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSolutionBinding bind(@NonNull View rootView) {
        // Only container is checked before the lookups.
        if (rootView.findViewById(R.id.container) == null) throw new NullPointerException("Missing required view: container");
        return new ViewSolutionBinding((ViewGroup) rootView);
    }
}
