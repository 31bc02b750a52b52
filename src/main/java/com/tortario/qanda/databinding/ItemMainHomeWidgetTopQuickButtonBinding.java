/*
 * Wraps a LinearLayout root holding an ImageView and a TextView. Both children are looked up by id
 * once, at bind time, so callers reuse the references instead of searching again. inflate creates
 * the tree, attaches it to the given parent when asked, and then calls bind. bind also works on a
 * tree inflated elsewhere, as long as both ids exist under a LinearLayout root.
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
 * View binding of item_main_home_widget_top_quick_button.xml.
 */
public final class ItemMainHomeWidgetTopQuickButtonBinding implements ViewBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.ImageView quickButtonIcon;

    @NonNull
    public final android.widget.TextView tvTextTopQuickButton;

    private ItemMainHomeWidgetTopQuickButtonBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView quickButtonIcon, @NonNull android.widget.TextView tvTextTopQuickButton) {
        this.rootView = rootView;
        this.quickButtonIcon = quickButtonIcon;
        this.tvTextTopQuickButton = tvTextTopQuickButton;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetTopQuickButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns an unattached root with no parent; its layout params come from whichever
        // container adds it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetTopQuickButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_main_home_widget_top_quick_button, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetTopQuickButtonBinding bind(@NonNull View rootView) {
        int id;
        // Two lookups run in order, quickButtonIcon and then tvTextTopQuickButton; the first one
        // that returns null ends the block, and its id is reported below.
        missingId: {
            id = R.id.quickButtonIcon;
            android.widget.ImageView quickButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (quickButtonIcon == null) {
                break missingId;
            }

            id = R.id.tvTextTopQuickButton;
            android.widget.TextView tvTextTopQuickButton = ViewBindings.findChildViewById(rootView, id);
            if (tvTextTopQuickButton == null) {
                break missingId;
            }

            return new ItemMainHomeWidgetTopQuickButtonBinding((android.widget.LinearLayout) rootView, quickButtonIcon, tvTextTopQuickButton);
        }
        // The message reads "Missing required view with ID: " followed by the resource name, which
        // consists of the package, "id/" and the entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
