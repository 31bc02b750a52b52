/*
 * Binds actv_membership_status into a typed holder: a LinearLayout root, a FrameLayout container
 * and an included toolbar. Either inflate overload creates the tree and passes it to bind. bind
 * looks up the container, then finds the toolbar include and wraps it in ToolbarTitleBinding
 * before building the holder. A missing id makes bind throw a NullPointerException naming that id,
 * so a holder exists only when both views were found.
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
 * View binding of actv_membership_status.xml: coins and membership history: a toolbar over the membership fragment's container.
 */
public final class ActvMembershipStatusBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.FrameLayout container;

    /**
     * A nested binding of the included toolbar_title layout; its title and other views are reached
     * through its own fields.
     */
    @NonNull
    public final com.tortario.qanda.databinding.ToolbarTitleBinding toolbar;

    private ActvMembershipStatusBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout container, @NonNull com.tortario.qanda.databinding.ToolbarTitleBinding toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActvMembershipStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActvMembershipStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's root and not parent.
        // Attaching happens below, and it requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(com.tortario.qanda.R.layout.actv_membership_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActvMembershipStatusBinding bind(@NonNull View rootView) {
        // Lookup runs container first, then toolbar, and id keeps the one last tried, so if both
        // are missing the message names container.
        int id;
        missingId: {
            id = com.tortario.qanda.R.id.container;
            android.widget.FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.toolbar;
            View toolbar_ = ViewBindings.findChildViewById(rootView, id);
            if (toolbar_ == null) {
                break missingId;
            }
            com.tortario.qanda.databinding.ToolbarTitleBinding toolbar = com.tortario.qanda.databinding.ToolbarTitleBinding.bind(toolbar_);
            // The root must be a LinearLayout; the cast runs only after both lookups have
            // succeeded.
            return new ActvMembershipStatusBinding((android.widget.LinearLayout) rootView, container, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
