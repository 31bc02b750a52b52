/*
 * Wraps one inflated row of the problem info list, with its title and content text views found by
 * id right after inflation. An adapter can keep the binding for each row and set both texts
 * without new lookups.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.reviewnote.R;

/** View binding of item_problem_origin.xml: one row of the problem info popup (ProblemOriginsAdapter). */
public final class ItemProblemOriginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView content;

    private ItemProblemOriginBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView content) {
        this.rootView = rootView;
        this.title = title;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProblemOriginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams for the row; with attachToParent false the row stays
        // unattached.
        View root = inflater.inflate(R.layout.item_problem_origin, parent, false);
        if (attachToParent) parent.addView(root);
        // The lookups run only here; the fields stay fixed for the life of the binding.
        return new ItemProblemOriginBinding((LinearLayout) root, root.findViewById(R.id.title), root.findViewById(R.id.content));
    }
}
