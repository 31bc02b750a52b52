/*
 * Wraps only the root of viewholder_dummy_note, which can be any View type. Both inflate overloads
 * inflate without attaching, add the view to the parent when asked, and return bind's wrapper.
 */
package com.tortario.scrapnote.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.tortario.scrapnote.R;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ViewholderDummyNoteBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    public ViewholderDummyNoteBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewholderDummyNoteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewholderDummyNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root. With attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.viewholder_dummy_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderDummyNoteBinding bind(@NonNull View rootView) {
        // No cast is needed, since any View is accepted.
        return new ViewholderDummyNoteBinding((View) rootView);
    }
}
