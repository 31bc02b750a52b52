package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.R;

/**
 * View binding of dialog_select_option.xml, the layout of SelectOptionDialog: a title, the list of options and a negative
 * and a positive button.
 */
public final class DialogSelectOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNegative;

    @NonNull
    public final TextView btnPositive;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView txtvTitle;

    private DialogSelectOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNegative,
            @NonNull TextView btnPositive, @NonNull RecyclerView recyclerView, @NonNull TextView txtvTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.recyclerView = recyclerView;
        this.txtvTitle = txtvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_select_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectOptionBinding bind(@NonNull View rootView) {
        int id = R.id.btn_negative;
        TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
        if (btnNegative != null) {
            id = R.id.btn_positive;
            TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.txtv_title;
                    TextView txtvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (txtvTitle != null) {
                        return new DialogSelectOptionBinding((LinearLayout) rootView, btnNegative, btnPositive,
                                recyclerView, txtvTitle);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
