/*
 * Specializes BaseMultipleAdManager to PowerLinkAds without adding any members of its own.
 */
package com.tortario.qanda.advertisement.utils.powerlink

import com.tortario.qanda.advertisement.utils.base.BaseMultipleAdManager
import com.tortario.qanda.domain.advertisement.common.model.PowerLinkAds

interface PowerLinkAdManager : BaseMultipleAdManager<PowerLinkAds>
