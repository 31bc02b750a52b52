package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps a single root of any View type. There are no child fields.
 */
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

}
