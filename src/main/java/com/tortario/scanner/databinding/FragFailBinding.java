/*
 * Gives typed access to the three views of the refusal screen: the list, the return button and the
 * toolbar. Both inflate overloads pass the inflated root to bind, which fetches each id in order.
 * If an id is absent, bind throws a NullPointerException naming it; otherwise it builds the
 * binding through the private constructor.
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
 * View binding of frag_fail.xml: the reasons a paper was refused.
 */
public final class FragFailBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView failList;

    @NonNull
    public final com.google.android.material.button.MaterialButton goToMain;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    private FragFailBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView failList, @NonNull com.google.android.material.button.MaterialButton goToMain, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        this.rootView = rootView;
        this.failList = failList;
        this.goToMain = goToMain;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragFailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; when attachToParent is true, parent must be
        // non-null for the addView below.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragFailBinding bind(@NonNull View rootView) {
        // Holds the id under search so the failure path can name it.
        int id;
        // Breaking out skips the return and reaches the throw after the block.
        missingId: {
            id = com.tortario.scanner.R.id.fail_list;
            androidx.recyclerview.widget.RecyclerView failList = ViewBindings.findChildViewById(rootView, id);
            if (failList == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.go_to_main;
            com.google.android.material.button.MaterialButton goToMain = ViewBindings.findChildViewById(rootView, id);
            if (goToMain == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new FragFailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, failList, goToMain, toolbar);
        }
        // Example: if go_to_main is absent, fail_list was already found, toolbar is skipped, and
        // the message names id/go_to_main.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
