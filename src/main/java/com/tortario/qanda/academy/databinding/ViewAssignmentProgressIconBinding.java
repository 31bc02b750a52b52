/*
 * Holds a FrameLayout root and its two required children, a Lottie animation and an image. Callers
 * either inflate the layout through inflate or pass an existing root to bind. inflate always
 * inflates without attaching, optionally adds the root to parent, then ends in bind. bind looks up
 * each child by id and fails with a NullPointerException naming the first id it cannot find.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.tortario.qanda.academy.R;

/**
 * View binding of view_assignment_progress_icon.xml (AssignmentProgressIconView): the animation and the icon.
 * Written from its caller.
 */
public final class ViewAssignmentProgressIconBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LottieAnimationView lottie;
    @NonNull
    public final ImageView ivAssignmentIcon;

    private ViewAssignmentProgressIconBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lottie,
            @NonNull ImageView ivAssignmentIcon) {
        this.rootView = rootView;
        this.lottie = lottie;
        this.ivAssignmentIcon = ivAssignmentIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAssignmentProgressIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params without attaching. attachToParent then
        // adds the root itself, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.view_assignment_progress_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAssignmentProgressIconBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that on failure it names the missing view. For
        // example, if lottie is found but the icon is not, the message carries the name of
        // iv_assignment_icon.
        int id = R.id.lottie;
        LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
        if (lottie != null) {
            id = R.id.iv_assignment_icon;
            ImageView ivAssignmentIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAssignmentIcon != null) {
                // The root must be a FrameLayout; any other root type throws ClassCastException
                // here instead of the missing-view error.
                return new ViewAssignmentProgressIconBinding((FrameLayout) rootView, lottie, ivAssignmentIcon);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
