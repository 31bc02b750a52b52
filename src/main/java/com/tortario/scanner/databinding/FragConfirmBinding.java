/*
 * Gives the confirm screen's fourteen child views as typed fields under a ConstraintLayout root.
 * These include two RecyclerViews with their count texts and titles, a confirm button, a toolbar
 * and several texts. Either inflate overload inflates frag_confirm and passes the root to bind,
 * which searches each id in a fixed order and builds the binding only when all are found. A
 * missing view stops the search at once and throws a NullPointerException naming its id, so an
 * edited layout fails on the first absent view rather than later on a null field.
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
 * View binding of frag_confirm.xml: the added pages of the problem and/or solution lists.
 */
public final class FragConfirmBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so any other root
     * type throws ClassCastException.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final com.google.android.material.button.MaterialButton confirmButton;

    @NonNull
    public final android.widget.TextView description;

    @NonNull
    public final android.widget.TextView info;

    /**
     * A plain View, as is solutionTitle, so only View methods are available without a cast.
     */
    @NonNull
    public final android.view.View problemTitle;

    /**
     * bind only finds this view and sets nothing on it; a RecyclerView shows no rows until it has
     * both an adapter and a layout manager.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvProblem;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSolution;

    @NonNull
    public final android.view.View solutionTitle;

    /**
     * A plain TextView; passing a bare Int to setText is read as a string resource id, so a count
     * must be turned into text first.
     */
    @NonNull
    public final android.widget.TextView textProblemCount;

    @NonNull
    public final android.widget.TextView textSolutionCount;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.TextView tvDescription1;

    @NonNull
    public final android.widget.TextView tvDescription2;

    @NonNull
    public final android.widget.TextView uploadHistory;

    /**
     * Private and reached only from bind after every lookup has returned a view, so all fifteen
     * fields hold views.
     */
    private FragConfirmBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.button.MaterialButton confirmButton, @NonNull android.widget.TextView description, @NonNull android.widget.TextView info, @NonNull android.view.View problemTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvProblem, @NonNull androidx.recyclerview.widget.RecyclerView rvSolution, @NonNull android.view.View solutionTitle, @NonNull android.widget.TextView textProblemCount, @NonNull android.widget.TextView textSolutionCount, @NonNull android.widget.TextView title, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView tvDescription1, @NonNull android.widget.TextView tvDescription2, @NonNull android.widget.TextView uploadHistory) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.description = description;
        this.info = info;
        this.problemTitle = problemTitle;
        this.rvProblem = rvProblem;
        this.rvSolution = rvSolution;
        this.solutionTitle = solutionTitle;
        this.textProblemCount = textProblemCount;
        this.textSolutionCount = textSolutionCount;
        this.title = title;
        this.toolbar = toolbar;
        this.tvDescription1 = tvDescription1;
        this.tvDescription2 = tvDescription2;
        this.uploadHistory = uploadHistory;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; the addView below does the attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id into id before the search, so breaking out leaves id naming the
        // absent view. For example, with rv_solution missing, the five views before it are found,
        // the break leaves id at R.id.rv_solution, and solution_title through upload_history are
        // never searched.
        missingId: {
            id = com.tortario.scanner.R.id.confirm_button;
            // findChildViewById looks only below the root, so an id placed on the root itself
            // would not be found.
            com.google.android.material.button.MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.description;
            android.widget.TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.info;
            android.widget.TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.problem_title;
            android.view.View problemTitle = ViewBindings.findChildViewById(rootView, id);
            if (problemTitle == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.rv_problem;
            androidx.recyclerview.widget.RecyclerView rvProblem = ViewBindings.findChildViewById(rootView, id);
            if (rvProblem == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.rv_solution;
            androidx.recyclerview.widget.RecyclerView rvSolution = ViewBindings.findChildViewById(rootView, id);
            if (rvSolution == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.solution_title;
            android.view.View solutionTitle = ViewBindings.findChildViewById(rootView, id);
            if (solutionTitle == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.text_problem_count;
            android.widget.TextView textProblemCount = ViewBindings.findChildViewById(rootView, id);
            if (textProblemCount == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.text_solution_count;
            android.widget.TextView textSolutionCount = ViewBindings.findChildViewById(rootView, id);
            if (textSolutionCount == null) {
                break missingId;
            }
            // findViewById returns the first match it reaches, so a second view with this id under
            // the root would not be the one bound.
            id = com.tortario.scanner.R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.tv_description1;
            android.widget.TextView tvDescription1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription1 == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.tv_description2;
            android.widget.TextView tvDescription2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription2 == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.upload_history;
            android.widget.TextView uploadHistory = ViewBindings.findChildViewById(rootView, id);
            if (uploadHistory == null) {
                break missingId;
            }
            // The root is cast only after all fourteen lookups succeed, so a missing view is
            // reported before a wrong root type.
            return new FragConfirmBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, confirmButton, description, info, problemTitle, rvProblem, rvSolution, solutionTitle, textProblemCount, textSolutionCount, title, toolbar, tvDescription1, tvDescription2, uploadHistory);
        }
        // getResourceName gives the "package:type/entry" name used in the message; for example, a
        // missing toolbar yields a message ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
