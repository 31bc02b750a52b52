/*
 * Gives typed access to six EditText fields, c0 through c5, under one LinearLayout root. inflate
 * creates the layout and passes its root to bind. bind resolves the six ids strictly in index
 * order through nested checks. Only when all six exist is the holder built; otherwise it throws
 * naming the first absent id.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.baseapp.R;

/**
 * View binding of layout_code_view.xml, the six one-digit boxes of CodeEditText (c0 to c5).
 */
public final class LayoutCodeViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText c0;

    @NonNull
    public final EditText c1;

    @NonNull
    public final EditText c2;

    @NonNull
    public final EditText c3;

    @NonNull
    public final EditText c4;

    @NonNull
    public final EditText c5;

    private LayoutCodeViewBinding(@NonNull LinearLayout rootView, @NonNull EditText c0, @NonNull EditText c1, @NonNull EditText c2, @NonNull EditText c3, @NonNull EditText c4, @NonNull EditText c5) {
        this.rootView = rootView;
        this.c0 = c0;
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
        this.c4 = c4;
        this.c5 = c5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only factory taking a LayoutInflater here, so callers always pass a parent choice and an
     * attach flag.
     */
    @NonNull
    public static LayoutCodeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so bind receives the root LinearLayout itself rather than the parent.
        View root = inflater.inflate(R.layout.layout_code_view, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCodeViewBinding bind(@NonNull View rootView) {
        // Declared without a value but assigned before every read. Each nesting level updates id
        // just before its lookup, so on failure it names the innermost id tried. If c0 through c3
        // exist and c4 is missing, the message names c4 and c5 is never searched.
        int id;
        id = R.id.c0;
        EditText c0 = ViewBindings.findChildViewById(rootView, id);
        if (c0 != null) {
            id = R.id.c1;
            EditText c1 = ViewBindings.findChildViewById(rootView, id);
            if (c1 != null) {
                id = R.id.c2;
                EditText c2 = ViewBindings.findChildViewById(rootView, id);
                if (c2 != null) {
                    id = R.id.c3;
                    EditText c3 = ViewBindings.findChildViewById(rootView, id);
                    if (c3 != null) {
                        id = R.id.c4;
                        EditText c4 = ViewBindings.findChildViewById(rootView, id);
                        if (c4 != null) {
                            id = R.id.c5;
                            EditText c5 = ViewBindings.findChildViewById(rootView, id);
                            if (c5 != null) {
                                // Reached only at the deepest level, after all six lookups
                                // returned non-null. The cast demands a LinearLayout root.
                                return new LayoutCodeViewBinding((LinearLayout) rootView, c0, c1, c2, c3, c4, c5);
                            }
                        }
                    }
                }
            }
        }
        // A null at any level falls out of the nested ifs to here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
