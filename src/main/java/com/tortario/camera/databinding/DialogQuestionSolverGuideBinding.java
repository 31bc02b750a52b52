/*
 * Binds the solver guide dialog's layout to its root and four text views. inflate creates the
 * layout unattached, adds it to the parent when asked, and passes it to bind. bind looks up each
 * id among the root's descendants and stops at the first one missing. The order of ids in bind
 * fixes which constructor argument each view becomes.
 */
package com.tortario.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.camera.R;

/**
 * View binding of dialog_question_solver_guide.xml (the camera's solver guide), written from QuestionSolverGuideDialog:
 * its title, first step, information line and start button.
 */
public final class DialogQuestionSolverGuideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleDescription;
    @NonNull
    public final TextView descriptionStep1;
    @NonNull
    public final TextView descriptionInfo;
    @NonNull
    public final TextView startButton;

    private DialogQuestionSolverGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView titleDescription,
            @NonNull TextView descriptionStep1, @NonNull TextView descriptionInfo, @NonNull TextView startButton) {
        this.rootView = rootView;
        this.titleDescription = titleDescription;
        this.descriptionStep1 = descriptionStep1;
        this.descriptionInfo = descriptionInfo;
        this.startButton = startButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogQuestionSolverGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_question_solver_guide, parent, false);
        // There is no null check here: attachToParent true with a null parent throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogQuestionSolverGuideBinding bind(@NonNull View rootView) {
        // This order is the constructor's order. For example, ids[2], description_info, lands in
        // found[2] and becomes descriptionInfo.
        int[] ids = {R.id.title_description, R.id.description_step1, R.id.description_info, R.id.start_button};
        TextView[] found = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findChildViewById searches below the root, not the root itself. A found view that is
            // not a TextView throws a ClassCastException when stored in the array.
            found[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                // The message names the missing id by its resource name, so a layout that drops
                // one of these views fails here with that name.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root must be a LinearLayout or this cast throws.
        return new DialogQuestionSolverGuideBinding((LinearLayout) rootView, found[0], found[1], found[2], found[3]);
    }
}
