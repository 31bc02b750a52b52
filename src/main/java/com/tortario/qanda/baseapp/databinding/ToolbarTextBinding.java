/*
 * Turns the toolbar_text layout into typed view references. inflate builds the layout without
 * attaching it, adds it to the parent only on request, and hands the root to bind. bind looks up
 * the two TextViews by id and fails fast when one is absent. The root view must itself be a
 * Toolbar, since bind casts it and stores it in three fields.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of toolbar_text.xml: a toolbar (itself the root) with a title and up to three text actions.
 */
public final class ToolbarTextBinding implements ViewBinding {
    @NonNull
    private final androidx.appcompat.widget.Toolbar rootView;

    @NonNull
    public final android.widget.TextView firstTextView;

    /**
     * Holds the same Toolbar object as rootView and toolbar, since bind passes the one cast root
     * for all three.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar rootToolbar;

    @NonNull
    public final android.widget.TextView secondTextView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    private ToolbarTextBinding(@NonNull androidx.appcompat.widget.Toolbar rootView, @NonNull android.widget.TextView firstTextView, @NonNull androidx.appcompat.widget.Toolbar rootToolbar, @NonNull android.widget.TextView secondTextView, @NonNull androidx.appcompat.widget.Toolbar toolbar) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.rootToolbar = rootToolbar;
        this.secondTextView = secondTextView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public androidx.appcompat.widget.Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps inflate returning the new view rather than the parent; attaching
        // afterwards needs a non-null parent.
        View root = inflater.inflate(com.tortario.qanda.baseapp.R.layout.toolbar_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarTextBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this block leaves id set to the lookup that failed, e.g. secondTextView
        // when only firstTextView was found.
        missingId: {
            id = com.tortario.qanda.baseapp.R.id.firstTextView;
            android.widget.TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }
            id = com.tortario.qanda.baseapp.R.id.secondTextView;
            android.widget.TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }
            return new ToolbarTextBinding((androidx.appcompat.widget.Toolbar) rootView, firstTextView, (androidx.appcompat.widget.Toolbar) rootView, secondTextView, (androidx.appcompat.widget.Toolbar) rootView);
        }
        // Reached only after a break; the exception message carries the missing id's resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
