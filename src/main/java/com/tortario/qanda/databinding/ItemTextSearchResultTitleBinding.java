/*
 * Builds the binding for a title row directly in inflate, with no separate bind method. Both
 * TextViews are found with root.findViewById, which also checks the root itself and returns null
 * instead of throwing when an id is absent. The root is kept as a plain View, so no cast is
 * applied to it.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/** View binding of item_text_search_result_title.xml: a section title of the text search list and its "delete all". */
public final class ItemTextSearchResultTitleBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvResultTitle;

    @NonNull
    public final TextView tvDeleteAll;

    private ItemTextSearchResultTitleBinding(@NonNull View rootView, @NonNull TextView tvResultTitle,
            @NonNull TextView tvDeleteAll) {
        this.rootView = rootView;
        this.tvResultTitle = tvResultTitle;
        this.tvDeleteAll = tvDeleteAll;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextSearchResultTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached so the lookups below run on the layout root, not the
        // parent.
        View root = inflater.inflate(R.layout.item_text_search_result_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each findViewById result takes its type from the constructor parameter, so a view of
        // another class under either id throws ClassCastException here.
        return new ItemTextSearchResultTitleBinding(root, root.findViewById(R.id.tv_result_title),
                root.findViewById(R.id.tv_delete_all));
    }
}
