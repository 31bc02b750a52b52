/*
 * Contract for ad loaders: record a screen, load ads for a supply on a screen, and report UI state
 * per mediation key.
 */
package com.tortario.qanda.advertisement.common.ui

import android.content.Context
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.core.state.UiState
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

interface BaseAdLoader {
    fun trackScreen(screenName: ScreenName)
    fun loadAd(
        adSupplyParcel: AdSupplyParcel,
        screenName: ScreenName,
        appContext: Context?
    )

    fun getUiState(
        mediationKey: MediationKey
    ): UiState
}
