/*
 * Wraps a root ConstraintLayout and its RecyclerView as a view binding, built through inflate.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

public final class FragTextSearchResultBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public FragTextSearchResultBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragTextSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout parameters. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.frag_text_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById searches the root and its descendants. Whatever it returns, null included,
        // is stored in recyclerView.
        return new FragTextSearchResultBinding((ConstraintLayout) root, root.findViewById(R.id.recycler_view));
    }
}
