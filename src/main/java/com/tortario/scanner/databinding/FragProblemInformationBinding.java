/*
 * Gives typed access to the two views of the problem-pages guide screen: the confirm button and
 * the toolbar. Both inflate overloads lead to bind, which looks up each id in turn. bind throws a
 * NullPointerException naming the first id it cannot find; otherwise the private constructor
 * stores both views.
 */
package com.tortario.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of frag_problem_information.xml: the guide before the problem pages are added.
 */
public final class FragProblemInformationBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.google.android.material.button.MaterialButton confirmButton;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Private so that bind, after its null checks, is the only way to build one.
     */
    private FragProblemInformationBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.button.MaterialButton confirmButton, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragProblemInformationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragProblemInformationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is left to the addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_problem_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing view throws here even after the root was added to parent.
        return bind(root);
    }

    @NonNull
    public static FragProblemInformationBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it holds the missing id.
        int id;
        // A break skips the return and reaches the throw after the block.
        missingId: {
            id = com.tortario.scanner.R.id.confirm_button;
            com.google.android.material.button.MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new FragProblemInformationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, confirmButton, toolbar);
        }
        // Example: if confirm_button is missing, the toolbar is never searched and the message
        // names id/confirm_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
