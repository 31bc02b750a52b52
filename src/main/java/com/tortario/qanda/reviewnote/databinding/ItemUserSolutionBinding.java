/*
 * Wraps one inflated FrameLayout slot that holds a solution image and an erase icon, both found
 * once in the constructor. The slot root is public as layoutSolution and is also what getRoot
 * returns.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.reviewnote.R;

/** View binding of item_user_solution.xml: a solution image of the user-solution popup (UserSolutionAdapter). */
public final class ItemUserSolutionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout layoutSolution;
    @NonNull
    public final ImageView ivSolution;
    @NonNull
    public final ImageView ivErase;

    /**
     * Two lookups on the root; ivSolution and ivErase both sit inside the same FrameLayout.
     */
    private ItemUserSolutionBinding(@NonNull FrameLayout layoutSolution) {
        this.layoutSolution = layoutSolution;
        this.ivSolution = layoutSolution.findViewById(R.id.iv_solution);
        this.ivErase = layoutSolution.findViewById(R.id.iv_erase);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return layoutSolution;
    }

    @NonNull
    public static ItemUserSolutionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_solution, parent, false);
        if (attachToParent) parent.addView(root);
        // The root must be a FrameLayout for this cast.
        return new ItemUserSolutionBinding((FrameLayout) root);
    }
}
