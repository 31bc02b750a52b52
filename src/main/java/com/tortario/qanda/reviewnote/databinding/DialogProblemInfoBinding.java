/*
 * Gives typed access to the problem info popup's layout. inflate builds the layout, attaches it to
 * parent only on request, and looks up the close button and the list once by id, so callers reuse
 * the returned fields instead of searching again.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.reviewnote.R;

/** View binding of dialog_problem_info.xml: the problem info popup of the note screen (ProblemInfoDialog). */
public final class DialogProblemInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final RecyclerView recyclerView;

    private DialogProblemInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProblemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent only supplies LayoutParams here; adding to it is left to the next
        // line.
        View root = inflater.inflate(R.layout.dialog_problem_info, parent, false);
        if (attachToParent) parent.addView(root);
        // Casts the root to LinearLayout, so the layout's root must be one.
        return new DialogProblemInfoBinding((LinearLayout) root, root.findViewById(R.id.close_button), root.findViewById(R.id.recycler_view));
    }
}
