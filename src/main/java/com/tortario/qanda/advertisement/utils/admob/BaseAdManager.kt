/*
 * A contract for ad managers. Each keeps one manager of type T per screen in an enum-keyed map,
 * plus a single load status.
 */
package com.tortario.qanda.advertisement.utils.admob

import android.content.Context
import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.search.ui.Status
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import java.util.EnumMap

interface BaseAdManager<T> {
    val screenManagers: EnumMap<ScreenName, T?>
    var status: Status
    fun reportAd(adReport: AdReport)

    suspend fun loadAd(adScreen: AdScreen, context: Context?)

    /**
     * Clears only this screen's manager but resets the one shared status to Init for all screens.
     */
    fun resetScreen(screenName: ScreenName) {
        screenManagers[screenName] = null
        status = Status.Init
    }

    /**
     * Returns null both when the screen was never set and after resetScreen.
     */
    fun getAdManager(screenName: ScreenName): T? {
        return screenManagers[screenName]
    }
}
