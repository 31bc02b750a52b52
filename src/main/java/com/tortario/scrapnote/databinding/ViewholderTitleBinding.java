/*
 * Wraps a TextView root. It has no inflate or bind factory, so callers construct it directly with
 * a TextView.
 */
package com.tortario.scrapnote.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ViewholderTitleBinding implements ViewBinding {

    @NonNull
    public final TextView rootView;

    public ViewholderTitleBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
