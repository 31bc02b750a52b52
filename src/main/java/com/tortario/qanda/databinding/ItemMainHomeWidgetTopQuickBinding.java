/*
 * View binding whose layout is a single RecyclerView, exposed both as the root and as
 * recyclerView. inflate builds the view and delegates to bind, which only casts.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * View binding of item_main_home_widget_top_quick.xml, whose root is the button list itself.
 */
public final class ItemMainHomeWidgetTopQuickBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Both arguments receive the same object, so rootView and recyclerView are always identical.
     */
    private ItemMainHomeWidgetTopQuickBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetTopQuickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the parent only supplies layout parameters; the view is added by hand
        // only on request.
        View root = inflater.inflate(R.layout.item_main_home_widget_top_quick, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetTopQuickBinding bind(@NonNull View rootView) {
        // No id lookup runs, and any root that is not a RecyclerView throws ClassCastException
        // here.
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new ItemMainHomeWidgetTopQuickBinding(recyclerView, recyclerView);
    }
}
