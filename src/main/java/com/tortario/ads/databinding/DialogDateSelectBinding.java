/*
 * Holds the view references and the DateSelectViewModel for a subclass to bind. The image button
 * and recycler view are fixed at construction, while mViewModel is written by the subclass's
 * setViewModel and read back by getViewModel.
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectViewModel;

public abstract class DialogDateSelectBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final RecyclerView recyclerView;

    public DateSelectViewModel mViewModel;

    public DialogDateSelectBinding(Object _bindingComponent, View _root
        , ImageButton imageButton, RecyclerView recyclerView
    ) {
        // The 0 tells ViewDataBinding there are no observable local fields to track.
        super(_bindingComponent, _root, 0);
        this.imageButton = imageButton;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(DateSelectViewModel viewModel);

    public DateSelectViewModel getViewModel() {
        return mViewModel;
    }

}
