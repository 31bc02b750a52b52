/*
 * Declares a manager for DigitalCampImageAd image ads that adds to BaseAdManager a suspending
 * check of whether an in-house screen should show one.
 */
package com.tortario.qanda.advertisement.utils.digitalcamp

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.advertisement.utils.base.BaseAdManager
import com.tortario.qanda.domain.advertisement.common.model.DigitalCampImageAd

interface DigitalCampImageAdManager : BaseAdManager<DigitalCampImageAd> {
    suspend fun shouldShowInHouse(screen: AdType.InHouse): Boolean
}
