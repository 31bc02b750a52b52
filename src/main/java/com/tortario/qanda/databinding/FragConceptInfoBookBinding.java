package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for the generated implementation. Each view field is assigned once in the
 * constructor; the fields carry the names of their views' ids (in the generated order).
 */
public abstract class FragConceptInfoBookBinding extends ViewDataBinding {

    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error;

    @NonNull
    public final android.widget.LinearLayout llNoResult;

    @NonNull
    public final android.widget.LinearLayout llOrderType;

    @NonNull
    public final android.widget.ProgressBar progress;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final android.widget.TextView tvConceptCount;

    @NonNull
    public final android.widget.TextView tvOrderType;

    /**
     * llNoResult and llOrderType share a type, as do tvConceptCount and tvOrderType. Swapping
     * either pair in the subclass call compiles but binds the wrong view, so keep this order in
     * step with FragConceptInfoBookBindingImpl.
     */
    public FragConceptInfoBookBinding(Object _bindingComponent, View _root, com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error, android.widget.LinearLayout llNoResult, android.widget.LinearLayout llOrderType, android.widget.ProgressBar progress, androidx.recyclerview.widget.RecyclerView rvList, android.widget.TextView tvConceptCount, android.widget.TextView tvOrderType) {
        super(_bindingComponent, _root, 0);
        this.error = error;
        this.llNoResult = llNoResult;
        this.llOrderType = llOrderType;
        this.progress = progress;
        this.rvList = rvList;
        this.tvConceptCount = tvConceptCount;
        this.tvOrderType = tvOrderType;
    }
    public static final int DEFAULT_ID = 0;

    @NonNull
    public static FragConceptInfoBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.frag_concept_info_book, root, attachToRoot,
            DataBindingUtil.getDefaultComponent());
    }
}
