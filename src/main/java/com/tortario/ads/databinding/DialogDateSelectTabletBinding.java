/*
 * Declares the view references and the DateSelectViewModel slot for a binding whose layout has a
 * ConstraintLayout container along with the image button and recycler view. Subclasses implement
 * setViewModel, and bind turns an inflated view into one of these bindings.
 */
package com.tortario.ads.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.advertisement.recentsearch.dataselect.ui.DateSelectViewModel;

public abstract class DialogDateSelectTabletBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final RecyclerView recyclerView;

    public DateSelectViewModel mViewModel;

    static {
        // Zero observable fields, matching the 0 passed to the ViewDataBinding constructor.
        LOCAL_FIELD_COUNT = 0;
    }

    public DialogDateSelectTabletBinding(Object _bindingComponent, View _root
        , ConstraintLayout container, ImageButton imageButton, RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.imageButton = imageButton;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(DateSelectViewModel viewModel);

    public DateSelectViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DialogDateSelectTabletBinding bind(@NonNull View view) {
        // DataBindingUtil.bind returns the binding already stored on the view if there is one,
        // otherwise creates it from the layout tag, and throws if the view is not a binding layout
        // root.
        return DataBindingUtil.bind(view);
    }

}
