package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * A plain holder with no dirty flags or variables. getRoot returns the same ConstraintLayout given
 * to the constructor.
 */
public final class ActvLocalstoreBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public ActvLocalstoreBinding(
            @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView
    ) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }

}
