package com.tortario.qanda.advertisement.utils.admob

import android.content.Context
import com.tortario.qanda.advertisement.utils.base.BaseAdManager
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

/**
 * loadAd in the implementations throws IllegalStateException unless setContext has supplied a
 * non-null context.
 */
interface BaseAdMobManager<T>: BaseAdManager<T> {
    fun reset(screenName: ScreenName)
    fun setContext(context: Context?)
}
