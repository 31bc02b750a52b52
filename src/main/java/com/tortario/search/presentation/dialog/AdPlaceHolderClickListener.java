package com.tortario.search.presentation.dialog;

import android.view.View;

import com.tortario.search.presentation.viewModel.SearchViewModel;

/**
 * Closes the ad placeholder dialog after asking the search view model to show its recommendation
 * tooltip.
 */
public final class AdPlaceHolderClickListener implements View.OnClickListener {
    public final AdPlaceHolderDialogFragment fragment;

    public AdPlaceHolderClickListener(AdPlaceHolderDialogFragment adPlaceHolderDialogFragment) {
        this.fragment = adPlaceHolderDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((SearchViewModel) this.fragment.viewModel$delegate.getValue()).showRecommendationTooltip();
        this.fragment.dismiss();
    }
}
