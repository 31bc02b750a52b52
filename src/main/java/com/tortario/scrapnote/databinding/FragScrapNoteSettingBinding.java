package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root layout and its list. getRoot returns the layout passed in, never the list.
 */
public final class FragScrapNoteSettingBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public FragScrapNoteSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView) {
        // The constructor's rootView parameter is stored under the name rootLayout.
        this.rootLayout = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

}
