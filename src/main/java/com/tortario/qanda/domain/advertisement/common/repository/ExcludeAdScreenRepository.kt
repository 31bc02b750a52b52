/*
 * Contract answering which screens are excluded, as a whole list or per screen.
 */
package com.tortario.qanda.domain.advertisement.common.repository

import com.tortario.qanda.domain.advertisement.common.model.ScreenName

interface ExcludeAdScreenRepository {
    fun getExcludedScreens(): List<ScreenName>
    fun isExcluded(screenName: ScreenName): Boolean
}
