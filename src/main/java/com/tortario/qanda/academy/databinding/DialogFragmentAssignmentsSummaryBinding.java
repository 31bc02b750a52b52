/*
 * Builds typed references for a FrameLayout-rooted layout with a close icon, an included error
 * page, a progress bar, a list and two texts. The three-argument inflate calls bind. bind checks
 * the six ids one by one inside a labelled block. It either returns the binding from inside the
 * block or falls out of it to throw.
 */
package com.tortario.qanda.academy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.academy.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * View binding of dialog_fragment_assignments_summary.xml, the layout of AssignmentsSummaryDialogFragment. Written from
 * its caller.
 */
public final class DialogFragmentAssignmentsSummaryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LayoutErrorBinding error;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private DialogFragmentAssignmentsSummaryBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
            @NonNull LayoutErrorBinding error, @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.error = error;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentAssignmentsSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false and addView attaches on request; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.dialog_fragment_assignments_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentAssignmentsSummaryBinding bind(@NonNull View rootView) {
        // id is set to each id just before that id is looked up, so after a break it names the
        // view that was not found.
        int id;
        // The label and the String declared after the block share one name. Java keeps statement
        // labels and variables in separate namespaces, so both compile.
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                // A break skips the remaining lookups and the return. For example, a missing
                // progress leaves id at R.id.progress and jumps straight to the throw.
                break missingId;
            }
            id = R.id.error;
            View error_ = ViewBindings.findChildViewById(rootView, id);
            if (error_ == null) {
                break missingId;
            }
            // The error include is wrapped before progress is looked up. LayoutErrorBinding.bind
            // therefore runs even when a later id turns out to be missing.
            LayoutErrorBinding error = LayoutErrorBinding.bind(error_);
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Reached only when all six lookups succeeded. The root cast needs a FrameLayout.
            return new DialogFragmentAssignmentsSummaryBinding((FrameLayout) rootView, closeButton, error, progress,
                    recyclerView, subtitle, title);
        }
        // getResourceName gives the full package, type and entry name of the id that failed, for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
