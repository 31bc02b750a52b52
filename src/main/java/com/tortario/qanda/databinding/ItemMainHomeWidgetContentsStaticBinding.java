/*
 * Wraps an inflated item_main_home_widget_contents_static layout in one object that has a typed
 * field for each required child: two text views and an included banner-image layout. Both inflate
 * overloads end in bind, so every instance, however it was created, has passed the same lookups.
 * bind resolves the children in the order title, item, text and stops at the first one that is
 * absent. It then throws a NullPointerException that names that view. The included item view is
 * wrapped in its own binding object rather than kept as a plain view.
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
 * View binding of item_main_home_widget_contents_static.xml.
 */
public final class ItemMainHomeWidgetContentsStaticBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.TextView title;

    /**
     * Holds the binding of the included layout, so the views inside it are reached through item
     * and not through fields of this class.
     */
    @NonNull
    public final com.tortario.qanda.databinding.ItemMainHomeWidgetBannerImageBinding item;

    @NonNull
    public final android.widget.TextView text;

    private ItemMainHomeWidgetContentsStaticBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.TextView title, @NonNull com.tortario.qanda.databinding.ItemMainHomeWidgetBannerImageBinding item, @NonNull android.widget.TextView text) {
        this.rootView = rootView;
        this.title = title;
        this.item = item;
        this.text = text;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetContentsStaticBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetContentsStaticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater take layout params from it, while false holds back the
        // attach; the view is added below only on request, so attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.item_main_home_widget_contents_static, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetContentsStaticBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so after a break it names the missing view; if title
        // is found but item is not, the message ends with the resource name of item.
        missingId: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.item;
            android.view.View itemView = ViewBindings.findChildViewById(rootView, id);
            if (itemView == null) {
                break missingId;
            }
            // The view found under the item id becomes the root passed to the nested binding's
            // bind, and any exception from that call leaves this method unchanged.
            com.tortario.qanda.databinding.ItemMainHomeWidgetBannerImageBinding item = com.tortario.qanda.databinding.ItemMainHomeWidgetBannerImageBinding.bind(itemView);

            id = R.id.text;
            android.widget.TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast needs the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here even when all three children are present.
            return new ItemMainHomeWidgetContentsStaticBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, title, item, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
