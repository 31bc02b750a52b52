/*
 * Click handler for the ad placeholder dialog: it asks the fragment's view model to show the
 * recommendation tooltip, then dismisses the fragment.
 */
package com.tortario.search.presentation.dialog;

import android.view.View;

public final class AdPlaceHolderClickListener implements View.OnClickListener {
    public final AdPlaceHolderDialogFragment fragment;

    public AdPlaceHolderClickListener(AdPlaceHolderDialogFragment adPlaceHolderDialogFragment) {
        this.fragment = adPlaceHolderDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.getViewModel().showRecommendationTooltip();
        this.fragment.dismiss();
    }
}
