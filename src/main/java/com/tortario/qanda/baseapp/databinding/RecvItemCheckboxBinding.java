/*
 * Inflates recv_item_checkbox and wraps its RelativeLayout root, which getRoot returns. There are
 * no child views to look up.
 */
package com.tortario.qanda.baseapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.R;

public final class RecvItemCheckboxBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    public RecvItemCheckboxBinding(@NonNull RelativeLayout relativeLayout) {
        this.rootLayout = relativeLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static RecvItemCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout params but adds the view by hand, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.recv_item_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecvItemCheckboxBinding bind(@NonNull View rootView) {
        // Only casts the root, so a view that is not a RelativeLayout throws ClassCastException.
        return new RecvItemCheckboxBinding((RelativeLayout) rootView);
    }
}
