/*
 * Abstract data-binding base for a home screen layout: it holds twelve view references as final
 * fields and has an inflate factory. The constructor fills the fields once.
 * FragMainHomeBindingImpl calls it with views cast from its binding array, and mainLayout arrives
 * as that array's root in slot 0. inflate goes through inflateInternal with DataBindingUtil's
 * default component, which creates the concrete binding for frag_main_home.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragMainHomeBinding extends ViewDataBinding {

    /**
     * Assigned exactly once, in the static block below, as Java requires for a static final field
     * with no initializer.
     */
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
    public final RecyclerView viewBottomSheet;

    @NonNull
    public final LinearLayout coinContainer;

    @NonNull
    public final LinearLayout btnTimeSale;

    @NonNull
    public final TextView tvTimeSale;

    static {
        DEFAULT_VALUE = 0;
    }

    public FragMainHomeBinding(Object _bindingComponent, View _root
        , AppBarLayout appBar
        , ConstraintLayout containerLayout
        , TextView titleText
        , LinearLayout appBarLayout
        , ConstraintLayout mainLayout
        , SwipeRefreshLayout refreshLayout
        , Toolbar toolbar
        , TextView emptyText
        , RecyclerView viewBottomSheet
        , LinearLayout coinContainer
        , LinearLayout btnTimeSale
        , TextView tvTimeSale
    ) {
        // The last argument is 0 because the subclass observes no local fields: its onFieldChange
        // always returns false. Bindings that observe layoutError pass 1.
        super(_bindingComponent, _root, 0);
        this.appBar = appBar;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.appBarLayout = appBarLayout;
        this.mainLayout = mainLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.viewBottomSheet = viewBottomSheet;
        this.coinContainer = coinContainer;
        this.btnTimeSale = btnTimeSale;
        this.tvTimeSale = tvTimeSale;
    }

    @NonNull
    public static FragMainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null, the inflated view takes its layout parameters from root, and
        // attachToRoot decides whether it is also added to root.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.frag_main_home, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }
}
