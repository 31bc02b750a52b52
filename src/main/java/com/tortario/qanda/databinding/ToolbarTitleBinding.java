/*
 * Binds a toolbar layout whose root is an AppCompat Toolbar holding one title text view. inflate
 * creates the tree and bind finds text_title, throwing with its resource name if it is absent.
 * Other bindings reuse bind on an included toolbar, as RecentTeacherListBinding does.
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
 * View binding of toolbar_title.xml: a toolbar (itself the root) with its title.
 */
public final class ToolbarTitleBinding implements ViewBinding {
    @NonNull
    private final androidx.appcompat.widget.Toolbar rootView;

    @NonNull
    public final android.widget.TextView textTitle;

    private ToolbarTitleBinding(@NonNull androidx.appcompat.widget.Toolbar rootView, @NonNull android.widget.TextView textTitle) {
        this.rootView = rootView;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public androidx.appcompat.widget.Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // No-parent form; nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; addView attaches the toolbar when asked.
        View root = inflater.inflate(com.tortario.qanda.R.layout.toolbar_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarTitleBinding bind(@NonNull View rootView) {
        int id;
        // With one required view the block has a single exit, so a failure message always names
        // text_title.
        missingId: {
            id = com.tortario.qanda.R.id.text_title;
            android.widget.TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            // A root that is not an AppCompat Toolbar throws ClassCastException here, after the
            // title was found.
            return new ToolbarTitleBinding((androidx.appcompat.widget.Toolbar) rootView, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
