/*
 * Gives the membership termination screen typed access to three TextViews and a toolbar include.
 * inflate inflates the layout and passes its root to bind. bind looks up expired_at_text,
 * membership_text, terminate_button and toolbar_binding in that order. It wraps the last one in
 * ToolbarBasicBinding and returns an instance only when all four were found. A missing view makes
 * bind throw NullPointerException naming the first absent id, so a layout edit that drops or
 * renames one fails at bind time rather than later.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of activity_member_ship_terminate.xml: ending a membership: the current membership, its end date and the terminate button.
 */
public final class ActivityMemberShipTerminateBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Only the TextView is bound; any date text or formatting is set by the caller.
     */
    @NonNull
    public final android.widget.TextView expiredAtText;

    @NonNull
    public final android.widget.TextView membershipText;

    /**
     * The terminate control is a TextView. The binding attaches no click listener, so the caller
     * must set one for it to do anything.
     */
    @NonNull
    public final android.widget.TextView terminateButton;

    /**
     * Nested ToolbarBasicBinding built from the toolbar_binding include, not the include view
     * itself.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding toolbarBinding;

    private ActivityMemberShipTerminateBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView expiredAtText, @NonNull android.widget.TextView membershipText, @NonNull android.widget.TextView terminateButton, @NonNull com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding toolbarBinding) {
        this.rootView = rootView;
        this.expiredAtText = expiredAtText;
        this.membershipText = membershipText;
        this.terminateButton = terminateButton;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMemberShipTerminateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMemberShipTerminateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Since attachToRoot is false, the parent only supplies layout parameters. Adding to it
        // happens below when attachToParent is true, and that needs a non-null parent.
        View root = inflater.inflate(com.tortario.qanda.R.layout.activity_member_ship_terminate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMemberShipTerminateBinding bind(@NonNull View rootView) {
        int id;
        // The toolbar is checked last here, so when both a text view and the toolbar are absent
        // the exception names the text view.
        missingId: {
            id = com.tortario.qanda.R.id.expired_at_text;
            android.widget.TextView expiredAtText = ViewBindings.findChildViewById(rootView, id);
            if (expiredAtText == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.membership_text;
            android.widget.TextView membershipText = ViewBindings.findChildViewById(rootView, id);
            if (membershipText == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.terminate_button;
            android.widget.TextView terminateButton = ViewBindings.findChildViewById(rootView, id);
            if (terminateButton == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.toolbar_binding;
            View toolbarBinding_ = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBinding_ == null) {
                break missingId;
            }
            // Reached only after all four lookups succeeded. Wrapping happens here, just before
            // the constructor, because the include view is no longer needed after it is bound.
            com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding toolbarBinding = com.tortario.qanda.baseapp.databinding.ToolbarBasicBinding.bind(toolbarBinding_);
            return new ActivityMemberShipTerminateBinding((android.widget.LinearLayout) rootView, expiredAtText, membershipText, terminateButton, toolbarBinding);
        }
        // Maps the failed id to its resource name, for example one ending in id/terminate_button,
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
