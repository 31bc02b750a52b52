/*
 * Does nothing for in-house ads: loadAd and trackScreen ignore their arguments. getUiState returns
 * UiState.Loading for every mediation key, so this loader never reports a finished state.
 */
package com.tortario.qanda.advertisement.mediation.ui.qanda

import android.content.Context

import com.tortario.qanda.advertisement.common.ui.BaseAdLoader
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import javax.inject.Inject

class InHouseAdLoaderImpl @Inject constructor() : BaseAdLoader {
    override fun loadAd(adSupply: AdSupplyParcel, screenName: ScreenName, context: Context?) {
        // no-op
    }

    override fun trackScreen(screenName: ScreenName) {
        // no-op
    }

    override fun getUiState(mediationKey: MediationKey): UiState {
        return UiState.Loading
    }
}
