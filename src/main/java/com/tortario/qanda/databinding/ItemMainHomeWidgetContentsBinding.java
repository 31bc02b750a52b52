/*
 * Binds the home contents widget layout. inflate inflates it, and bind finds the title container,
 * title, subtitle, button, the ViewPager2 of items and its TabLayout indicator, storing them with
 * the LinearLayout root in final fields. Lookups run in that order and stop at the first missing
 * id, which is reported in a NullPointerException, so a returned binding never holds a null view.
 * The class only holds these references and does no wiring between them.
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
 * View binding of item_main_home_widget_contents.xml.
 */
public final class ItemMainHomeWidgetContentsBinding implements ViewBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout titleContainer;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView subtitle;

    /**
     * Typed as a plain View, so any widget may carry the button id in this layout.
     */
    @NonNull
    public final android.view.View button;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 items;

    @NonNull
    public final com.google.android.material.tabs.TabLayout indicator;

    private ItemMainHomeWidgetContentsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout titleContainer, @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle, @NonNull android.view.View button, @NonNull androidx.viewpager2.widget.ViewPager2 items, @NonNull com.google.android.material.tabs.TabLayout indicator) {
        this.rootView = rootView;
        this.titleContainer = titleContainer;
        this.title = title;
        this.subtitle = subtitle;
        this.button = button;
        this.items = items;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetContentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate without a parent; the caller is responsible for adding the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetContentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and attach false gets LayoutParams from parent. The manual addView
        // then attaches only on request and requires a non-null parent.
        View root = inflater.inflate(R.layout.item_main_home_widget_contents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetContentsBinding bind(@NonNull View rootView) {
        // id records the lookup under way; if every view but the indicator is found, the block
        // exits with id equal to R.id.indicator, and that name goes into the message.
        int id;
        missingId: {
            id = R.id.titleContainer;
            android.widget.LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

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
            android.view.View button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.items;
            androidx.viewpager2.widget.ViewPager2 items = ViewBindings.findChildViewById(rootView, id);
            if (items == null) {
                break missingId;
            }

            id = R.id.indicator;
            com.google.android.material.tabs.TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, the type getRoot returns, so the layout's root
            // element must be one.
            return new ItemMainHomeWidgetContentsBinding((android.widget.LinearLayout) rootView, titleContainer, title, subtitle, button, items, indicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
