/*
 * Wraps one inflated LinearLayout slot and the count text inside it. The root itself is public as
 * layoutAdd, so callers can reach the slot directly as well as through getRoot, and update tvCount
 * through the same binding.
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

/** View binding of item_user_solution_add.xml: the add slot of the user-solution popup (UserSolutionAdapter). */
public final class ItemUserSolutionAddBinding implements ViewBinding {
    @NonNull
    public final LinearLayout layoutAdd;
    @NonNull
    public final TextView tvCount;

    private ItemUserSolutionAddBinding(@NonNull LinearLayout layoutAdd) {
        this.layoutAdd = layoutAdd;
        // Only tvCount is searched for; the root needs no lookup.
        this.tvCount = layoutAdd.findViewById(R.id.tv_count);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return layoutAdd;
    }

    @NonNull
    public static ItemUserSolutionAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_solution_add, parent, false);
        if (attachToParent) parent.addView(root);
        // parent supplies LayoutParams; the slot is attached only on request.
        return new ItemUserSolutionAddBinding((LinearLayout) root);
    }
}
