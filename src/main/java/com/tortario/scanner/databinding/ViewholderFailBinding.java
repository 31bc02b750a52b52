/*
 * Binds the viewholder_fail layout: a LinearLayout root holding two text views. inflate delegates
 * to bind, which looks up number_text and then reason_text and throws NullPointerException naming
 * the first one not found.
 */
package com.tortario.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of viewholder_fail.xml: one refusal reason.
 */
public final class ViewholderFailBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView numberText;

    @NonNull
    public final android.widget.TextView reasonText;

    /**
     * Private, so every instance comes from bind with both views present.
     */
    private ViewholderFailBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView numberText, @NonNull android.widget.TextView reasonText) {
        this.rootView = rootView;
        this.numberText = numberText;
        this.reasonText = reasonText;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderFailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; the optional addView afterwards needs a non-null
        // parent.
        View root = inflater.inflate(com.tortario.scanner.R.layout.viewholder_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderFailBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block exits at the first null; with both views missing, only number_text is
        // reported.
        missingId: {
            id = com.tortario.scanner.R.id.number_text;
            android.widget.TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }
            id = com.tortario.scanner.R.id.reason_text;
            android.widget.TextView reasonText = ViewBindings.findChildViewById(rootView, id);
            if (reasonText == null) {
                break missingId;
            }
            // The cast requires the layout's top element to be a LinearLayout.
            return new ViewholderFailBinding((android.widget.LinearLayout) rootView, numberText, reasonText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
