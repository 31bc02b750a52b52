/*
 * Gives typed access to the back icon, title text and close icon of the layout_content_toolbar
 * layout, rooted in a LinearLayout. The class exposes only bind, so callers hand it a view they
 * already inflated. bind checks the three children in a fixed order and either returns a complete
 * binding or throws naming the first id it could not find.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of layout_content_toolbar.xml: back, title and close of the content screens' toolbar. */
public final class LayoutContentToolbarBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout. The three public fields are found beneath it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView toolbarBack;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final ImageView toolbarClose;

    private LayoutContentToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolbarBack,
            @NonNull TextView toolbarTitle, @NonNull ImageView toolbarClose) {
        this.rootView = rootView;
        this.toolbarBack = toolbarBack;
        this.toolbarTitle = toolbarTitle;
        this.toolbarClose = toolbarClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutContentToolbarBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. Each failed check breaks out with id still set,
        // which the code after the block turns into a name.
        int id;
        missingId: {
            // Order is back, title, close. If back and close are both absent, only toolbar_back is
            // reported.
            id = com.tortario.qanda.R.id.toolbar_back;
            ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) break missingId;
            id = com.tortario.qanda.R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) break missingId;
            id = com.tortario.qanda.R.id.toolbar_close;
            ImageView toolbarClose = ViewBindings.findChildViewById(rootView, id);
            if (toolbarClose == null) break missingId;
            // Built only when all three views exist. The root cast throws for anything but a
            // LinearLayout.
            return new LayoutContentToolbarBinding((LinearLayout) rootView, toolbarBack, toolbarTitle, toolbarClose);
        }
        // getResourceName yields package:id/entry, e.g. package:id/toolbar_close when only the
        // close icon is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
