/*
 * Suspend contract for ads from external sources: a banner looked up by query and device, video
 * and image ads looked up for a user, and sending an impression log to a tracker URL.
 */
package com.tortario.qanda.domain.advertisement.common.repository

import com.tortario.qanda.domain.advertisement.common.model.DigitalCampImageAd
import com.tortario.qanda.domain.advertisement.common.model.DigitalCampVastAd
import com.tortario.qanda.domain.advertisement.common.model.PowerLinkBanner

interface ExternalAdRepository {

    suspend fun fetchPowerLinkBanner(query: String, device: String): PowerLinkBanner?

    suspend fun fetchDigitalCampVastAd(
        userMdn: String,
        userId: String,
        viewToken: String?
    ): DigitalCampVastAd?

    suspend fun fetchDigitalCampImageAd(
        userMdn: String,
        userId: String,
        viewToken: String?
    ): DigitalCampImageAd?

    suspend fun sendImpressionLog(trackerUrl: String)
}
