/*
 * Handles a checked-state change by reading the static holderFlag of
 * LocalStoreAdapter.LocalStoreViewHolder, ignoring the button and its new state.
 */
package com.tortario.qanda.common.ui;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int holderFlag = LocalStoreAdapter.LocalStoreViewHolder.holderFlag;
    }
}
