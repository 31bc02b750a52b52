/*
 * View binding for one text search result row: three TextViews, two ImageViews and a divider View
 * under a root of any View type. Everything happens in inflate, which creates the row, optionally
 * attaches it and then resolves the six children. There is no separate bind, so a row inflated
 * elsewhere cannot be wrapped by this class.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * Holds the views of one text search result row (item_text_search_result.xml): the formula label, name, curriculum,
 * arrow, delete icon and divider.
 */
public final class ItemTextSearchResultBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvFormula;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvCurriculum;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final View vLine;

    private ItemTextSearchResultBinding(@NonNull View rootView, @NonNull TextView tvFormula, @NonNull TextView tvName,
            @NonNull TextView tvCurriculum, @NonNull ImageView ivArrow, @NonNull ImageView ivDelete, @NonNull View vLine) {
        this.rootView = rootView;
        this.tvFormula = tvFormula;
        this.tvName = tvName;
        this.tvCurriculum = tvCurriculum;
        this.ivArrow = ivArrow;
        this.ivDelete = ivDelete;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates the row; the first missing view ends the lookup with an exception naming it.
     */
    @NonNull
    public static ItemTextSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout parameters here; attaching happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_text_search_result, parent, false);
        // Attaching comes before the lookups, so when a child is missing the exception is thrown
        // with the row already added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Each step writes the id it is about to look up, so after a break id names the missing
        // view. For example, a row without v_line passes five lookups and fails with R.id.v_line.
        int id;
        missingId: {
            id = R.id.tv_formula;
            TextView tvFormula = ViewBindings.findChildViewById(root, id);
            if (tvFormula == null) break missingId;
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(root, id);
            if (tvName == null) break missingId;
            id = R.id.tv_curriculum;
            TextView tvCurriculum = ViewBindings.findChildViewById(root, id);
            if (tvCurriculum == null) break missingId;
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(root, id);
            if (ivArrow == null) break missingId;
            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(root, id);
            if (ivDelete == null) break missingId;
            id = R.id.v_line;
            // Looked up as a plain View, so any widget type with this id is accepted as the
            // divider.
            View vLine = ViewBindings.findChildViewById(root, id);
            if (vLine == null) break missingId;
            return new ItemTextSearchResultBinding(root, tvFormula, tvName, tvCurriculum, ivArrow, ivDelete, vLine);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
