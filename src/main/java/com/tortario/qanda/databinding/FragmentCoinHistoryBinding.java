package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c5.j;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * Base class for the coin history screen. Subclasses must supply onRetry.
 */
public abstract class FragmentCoinHistoryBinding extends j {

    @NonNull
    public final LayoutErrorBinding layoutError;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentCoinHistoryBinding(Object _bindingComponent, View _root
        , LayoutErrorBinding layoutError
        , ProgressBar progressBar
        , RecyclerView recyclerView
    ) {
        // 1 matches the subclass, which observes layoutError as local field 0.
        super(1, _root, _bindingComponent);
        this.layoutError = layoutError;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    /**
     * The generated subclass implements this as an empty method.
     */
    public abstract void onRetry();
}
