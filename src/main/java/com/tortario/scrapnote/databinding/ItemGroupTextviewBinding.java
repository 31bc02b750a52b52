/*
 * Wraps item_group_textview, whose root is a single TextView. bind stores that same root in both
 * rootView and primaryText, so the two fields always refer to one object.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.tortario.scrapnote.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ItemGroupTextviewBinding implements ViewBinding {

    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView primaryText;

    public ItemGroupTextviewBinding(@NonNull TextView rootView, @NonNull TextView primaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
    }

    @Override
    @NonNull
    public final TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGroupTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGroupTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, so the returned view is the TextView root. attachToParent true then
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_group_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGroupTextviewBinding bind(@NonNull View rootView) {
        // There is no child lookup: the root is cast once for each field.
        return new ItemGroupTextviewBinding((TextView) rootView,
                (TextView) rootView);
    }
}
