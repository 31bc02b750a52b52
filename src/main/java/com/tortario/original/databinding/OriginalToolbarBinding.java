/*
 * Holds the toolbar layout's views: bind casts the given view to the Toolbar that serves as root
 * and looks up its title TextView by id, and getRoot hands that same toolbar back.
 */
package com.tortario.original.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tortario.original.R;

/** The original screens' toolbar (original_toolbar): the toolbar and its title. */
public final class OriginalToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView title;

    private OriginalToolbarBinding(@NonNull Toolbar toolbar, @NonNull TextView title) {
        this.toolbar = toolbar;
        this.title = title;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return toolbar;
    }

    @NonNull
    public static OriginalToolbarBinding bind(@NonNull View view) {
        // The passed view must itself be the Toolbar, or the cast throws ClassCastException.
        return new OriginalToolbarBinding((Toolbar) view, view.findViewById(R.id.original_toolbar_title));
    }
}
