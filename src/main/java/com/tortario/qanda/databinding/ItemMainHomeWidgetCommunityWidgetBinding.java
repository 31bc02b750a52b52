/*
 * Binds the home community widget layout. inflate inflates it, and bind finds the title, a
 * TextView used as a button, the touch area and the RecyclerView under the ConstraintLayout root,
 * storing them in final fields. Lookups run in the order title, button, touchArea, recyclerView.
 * The first miss ends bind with a NullPointerException naming that id, so a returned binding never
 * has a null view.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of item_main_home_widget_community_widget.xml.
 */
public final class ItemMainHomeWidgetCommunityWidgetBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.TextView title;

    /**
     * Declared as a TextView, so the view carrying the button id in this layout must be a TextView
     * or a subclass for the assignment in bind to hold.
     */
    @NonNull
    public final android.widget.TextView button;

    @NonNull
    public final android.view.View touchArea;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    private ItemMainHomeWidgetCommunityWidgetBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView button, @NonNull android.view.View touchArea, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.rootView = rootView;
        this.title = title;
        this.button = button;
        this.touchArea = touchArea;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetCommunityWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent, for callers that add the root themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetCommunityWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the root gets LayoutParams from it. Attaching is done by hand
        // below and needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.item_main_home_widget_community_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetCommunityWidgetBinding bind(@NonNull View rootView) {
        // id keeps the last id tried; if only recyclerView is absent, the message names
        // R.id.recyclerView.
        int id;
        missingId: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.button;
            android.widget.TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.touchArea;
            android.view.View touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, the type getRoot returns, so a layout with
            // another root element fails at this cast.
            return new ItemMainHomeWidgetCommunityWidgetBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, title, button, touchArea, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
