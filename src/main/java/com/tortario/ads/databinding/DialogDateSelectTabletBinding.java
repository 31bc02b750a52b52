package com.tortario.ads.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectViewModel;

/**
 * Same shape as DialogDateSelectBinding: subclasses supply the button and list and implement
 * setViewModel.
 */
public abstract class DialogDateSelectTabletBinding extends j {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final RecyclerView recyclerView;

    public DateSelectViewModel mViewModel;

    static {
        // Zero, the same value passed as the first argument to the superclass constructor.
        LOCAL_FIELD_COUNT = 0;
    }

    public DialogDateSelectTabletBinding(Object _bindingComponent, View _root
        , ImageButton imageButton, RecyclerView recyclerView
    ) {
        super(0, _root, _bindingComponent);
        this.imageButton = imageButton;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(DateSelectViewModel viewModel);

}
