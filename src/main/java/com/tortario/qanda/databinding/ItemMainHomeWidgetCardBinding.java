/*
 * Binds the home widget card layout. inflate inflates it and calls bind, which looks up the title,
 * the content LinearLayout and the touch area under the ConstraintLayout root and stores them in
 * final fields. bind either returns a holder with all three views or throws, naming the first id
 * it could not find; it checks them in the order title, layout, touchArea.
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
 * View binding of item_main_home_widget_card.xml.
 */
public final class ItemMainHomeWidgetCardBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.LinearLayout layout;

    @NonNull
    public final android.view.View touchArea;

    private ItemMainHomeWidgetCardBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.LinearLayout layout, @NonNull android.view.View touchArea) {
        this.rootView = rootView;
        this.title = title;
        this.layout = layout;
        this.touchArea = touchArea;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent; the caller attaches the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the parent only supplies LayoutParams. The root is added by
        // hand below, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_main_home_widget_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetCardBinding bind(@NonNull View rootView) {
        // Each step overwrites id before its lookup, so breaking out leaves the failing id for the
        // message; if title and layout exist but touchArea does not, the exception names
        // R.id.touchArea.
        int id;
        missingId: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.layout;
            android.widget.LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.touchArea;
            android.view.View touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            return new ItemMainHomeWidgetCardBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, title, layout, touchArea);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
