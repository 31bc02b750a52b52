/*
 * View binding for the empty-result row: a FrameLayout root with one TextView. inflate creates the
 * row, attaches it on request and builds the instance directly, because there is no bind method.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * Holds the empty-state text inside a FrameLayout (item_text_search_result_empty.xml). getRoot returns the layout, not
 * the text.
 */
public final class ItemTextSearchResultEmptyBinding implements ViewBinding {
    @NonNull
    public final TextView tvEmptyInfo;

    @NonNull
    public final FrameLayout rootLayout;

    public ItemTextSearchResultEmptyBinding(@NonNull FrameLayout rootLayout, @NonNull TextView tvEmptyInfo) {
        this.rootLayout = rootLayout;
        this.tvEmptyInfo = tvEmptyInfo;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTextSearchResultEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false the parent lends layout parameters; addView attaches the row
        // afterwards only when asked.
        View root = inflater.inflate(R.layout.item_text_search_result_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById searches the root and its descendants, unlike
        // ViewBindings.findChildViewById, and the root cast requires a FrameLayout.
        return new ItemTextSearchResultEmptyBinding((FrameLayout) root, root.findViewById(R.id.tv_empty_info));
    }
}
