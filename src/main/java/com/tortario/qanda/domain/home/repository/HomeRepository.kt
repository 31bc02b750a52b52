/*
 * Declares the home screen's data source: suspending fetches of widgets and ad reports, both
 * taking a killSwitch flag, and a non-suspending clear.
 */
package com.tortario.qanda.domain.home.repository

import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.home.model.HomeWidgets

interface HomeRepository {
    suspend fun getHomeWidgets(killSwitch: Boolean): HomeWidgets?
    fun clearHomeWidgets()
    suspend fun reportAd(
        screenName: ScreenName,
        ad: HomeWidgetContents.Ad,
        killSwitch: Boolean
    )
}
