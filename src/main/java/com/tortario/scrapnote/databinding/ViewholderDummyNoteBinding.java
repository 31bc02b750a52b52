package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Wraps a single root of any View type. There are no child fields.
 */
public final class ViewholderDummyNoteBinding implements a_2 {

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
