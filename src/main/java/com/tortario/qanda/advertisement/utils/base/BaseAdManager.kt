/*
 * Contract for ad managers: an observable UI state plus a suspending load returning the ad or
 * null.
 */
package com.tortario.qanda.advertisement.utils.base

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.baseapp.util.UiState
import kotlinx.coroutines.flow.MutableStateFlow

interface BaseAdManager<T> {
    val uiStateFlow: MutableStateFlow<UiState<T>>
    suspend fun loadAd(adScreen: AdScreen): T?
}
