/*
 * Binds the user-solution popup's views: a header with a modify button and a close icon, a
 * RecyclerView, and a row with cancel and save buttons. inflate adds the layout's children
 * straight into parent and builds the binding on parent. The constructor then finds the seven
 * views by id.
 */
package com.tortario.qanda.reviewnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.reviewnote.R;

/** View binding of view_user_solution.xml (a merge layout): the user-solution popup of the note screen (UserSolutionView). */
public final class ViewUserSolutionBinding implements ViewBinding {
    /**
     * The parent the layout was inflated into; getRoot returns it.
     */
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final LinearLayout layoutHeader;
    @NonNull
    public final TextView btnModify;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout layoutBtnModify;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnSave;

    /**
     * The lookups search all of parent's descendants, so the first view with a matching id wins,
     * even one that was already in parent before inflation.
     */
    private ViewUserSolutionBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        this.layoutHeader = rootView.findViewById(R.id.layout_header);
        this.btnModify = rootView.findViewById(R.id.btn_modify);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.layoutBtnModify = rootView.findViewById(R.id.layout_btn_modify);
        this.btnCancel = rootView.findViewById(R.id.btn_cancel);
        this.btnSave = rootView.findViewById(R.id.btn_save);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Inflates the layout into parent (a merge layout needs one). */
    @NonNull
    public static ViewUserSolutionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to a non-null parent and then returns parent itself,
        // so its result is not needed.
        inflater.inflate(R.layout.view_user_solution, parent);
        return new ViewUserSolutionBinding(parent);
    }
}
