package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.R;

/**
 * View binding of dialog_basic_input.xml, the layout of BasicInputDialog: a title, a description
 * (hidden unless a caller shows it), an input line and a negative and a positive button.
 */
public final class DialogBasicInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNegative;

    @NonNull
    public final TextView btnPositive;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView txtvTitle;

    @NonNull
    public final TextView txtvContent;

    private DialogBasicInputBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNegative,
            @NonNull TextView btnPositive, @NonNull EditText editText, @NonNull TextView txtvTitle,
            @NonNull TextView txtvContent) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.editText = editText;
        this.txtvTitle = txtvTitle;
        this.txtvContent = txtvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBasicInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBasicInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_basic_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBasicInputBinding bind(@NonNull View rootView) {
        int id = R.id.btn_negative;
        TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
        if (btnNegative != null) {
            id = R.id.btn_positive;
            TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive != null) {
                id = R.id.edit_text;
                EditText editText = ViewBindings.findChildViewById(rootView, id);
                if (editText != null) {
                    id = R.id.txtv_title;
                    TextView txtvTitle = ViewBindings.findChildViewById(rootView, id);
                    if (txtvTitle != null) {
                        id = R.id.txtv_content;
                        TextView txtvContent = ViewBindings.findChildViewById(rootView, id);
                        if (txtvContent != null) {
                            return new DialogBasicInputBinding((LinearLayout) rootView, btnNegative, btnPositive,
                                    editText, txtvTitle, txtvContent);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
