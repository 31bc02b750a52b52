package com.tortario.qanda.advertisement.utils.admob

import android.content.Context
import com.tortario.qanda.advertisement.utils.base.BaseAdManager
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

/**
 * loadAd in the implementations throws IllegalStateException unless setContext has supplied a
 * non-null context.
 */
interface BaseAdMobManager<T>: BaseAdManager<T> {
    /**
     * Back to Loading, and the context is dropped so the manager stops holding on to it.
     */
    fun reset(screenName: ScreenName) {
        uiStateFlow.value = UiState.Loading
        setContext(null)
    }
    fun setContext(context: Context?)
}
