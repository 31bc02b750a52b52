/*
 * Holds the two text views of one page row. inflate creates the row unattached, optionally adds it
 * to the parent, and looks up both children directly while building the binding.
 */
package com.tortario.qanda.qnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.qnote.R;

/** View binding of item_problem_page.xml (PageListAdapter): a page's number and its "not solved" mark. */
public final class ItemProblemPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvNotSolve;
    @NonNull
    public final TextView tvPageNumber;

    /**
     * Public, so a caller can build the binding from views it already holds.
     */
    public ItemProblemPageBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNotSolve,
            @NonNull TextView tvPageNumber) {
        this.rootView = rootView;
        this.tvNotSolve = tvNotSolve;
        this.tvPageNumber = tvPageNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProblemPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_problem_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // requireViewById throws IllegalArgumentException when an id is absent, so a row missing
        // either text view fails here; the not-solved view is looked up first.
        return new ItemProblemPageBinding((LinearLayout) root, ViewCompat.requireViewById(root, R.id.tv_not_solve),
                ViewCompat.requireViewById(root, R.id.tv_page_number));
    }
}
