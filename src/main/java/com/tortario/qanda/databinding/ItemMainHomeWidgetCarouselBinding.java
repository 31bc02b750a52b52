/*
 * Binds the home carousel widget layout. inflate inflates it and passes the root to bind, which
 * finds the title, subtitle, button and carousel RecyclerView by id and keeps them, with the
 * LinearLayout root, in final fields. Lookups run in field order and stop at the first missing
 * view. That view becomes a NullPointerException naming its resource, instead of a binding with
 * null fields.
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
 * View binding of item_main_home_widget_carousel.xml.
 */
public final class ItemMainHomeWidgetCarouselBinding implements ViewBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView subtitle;

    @NonNull
    public final android.widget.Button button;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView carousel;

    private ItemMainHomeWidgetCarouselBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle, @NonNull android.widget.Button button, @NonNull androidx.recyclerview.widget.RecyclerView carousel) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
        this.carousel = carousel;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but not attaching lets the parent build LayoutParams for the
        // root. attachToParent true then adds the root explicitly and needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_main_home_widget_carousel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetCarouselBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so a break leaves the missing view's id; with title
        // and subtitle present but no button, id is R.id.button when the block exits.
        int id;
        missingId: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.subtitle;
            android.widget.TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.button;
            android.widget.Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.carousel;
            androidx.recyclerview.widget.RecyclerView carousel = ViewBindings.findChildViewById(rootView, id);
            if (carousel == null) {
                break missingId;
            }

            return new ItemMainHomeWidgetCarouselBinding((android.widget.LinearLayout) rootView, title, subtitle, button, carousel);
        }
        // getResourceName gives the full resource name, with package, type and entry, so the
        // message points to the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
