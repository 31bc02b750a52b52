package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import c5.j;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Base class holding the views of the home layout. The generated subclass supplies the binding
 * steps.
 */
public abstract class FragMainHomeBinding extends j {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout appBarLayout;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The subclass passes the views in exactly this parameter order, so reordering here breaks its
     * casts.
     */
    public FragMainHomeBinding(Object _bindingComponent, View _root
        , AppBarLayout appBar
        , ConstraintLayout containerLayout
        , TextView titleText
        , LinearLayout appBarLayout
        , ConstraintLayout mainLayout
        , SwipeRefreshLayout refreshLayout
        , Toolbar toolbar
        , TextView emptyText
        , RecyclerView recyclerView
    ) {
        // The first argument is 0 because the subclass handles no local fields: its q() always
        // returns false. Bindings that observe layoutError pass 1.
        super(0, _root, _bindingComponent);
        this.appBar = appBar;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.appBarLayout = appBarLayout;
        this.mainLayout = mainLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }
}
