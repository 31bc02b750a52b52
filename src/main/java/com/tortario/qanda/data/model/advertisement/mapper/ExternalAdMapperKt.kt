/*
 * Maps two external ad responses, an image ad list and a nested VAST video ad, from DTOs into
 * domain models. Each function copies its scalar fields unchanged and rebuilds nested objects only
 * when the DTO level is non-null, so an absent level stays null instead of becoming an empty
 * object or list. The functions hold no state and can be called independently.
 */
package com.tortario.qanda.data.model.advertisement.mapper

import com.tortario.qanda.data.model.advertisement.DigitalCampImageAdDto
import com.tortario.qanda.data.model.advertisement.DigitalCampVastAdDto
import com.tortario.qanda.domain.advertisement.common.model.DigitalCampImageAd
import com.tortario.qanda.domain.advertisement.common.model.DigitalCampVastAd

/**
 * type and exist are copied as they are. A null ads list stays null, while an empty list maps to
 * an empty list, so callers can tell the two cases apart.
 */
fun DigitalCampImageAdDto.toDigitalCampImageAd() = DigitalCampImageAd(
    type = this.type,
    exist = this.exist,
    ads = this.ads?.map {
        // Every field of an entry is copied one to one, including sizes, colors and the landing,
        // logo and impression URLs.
        DigitalCampImageAd.Ad(
            campaignId = it.campaignId,
            campaignType = it.campaignType,
            width = it.width,
            height = it.height,
            backgroundColor = it.backgroundColor,
            logoImageUrl = it.logoImageUrl,
            logoLandingUrl = it.logoLandingUrl,
            imageUrl = it.imageUrl,
            landingUrl = it.landingUrl,
            impressionUrl = it.impressionUrl
        )
    }
)

/**
 * Rebuilds the VAST tree level by level: ad, inline, creatives, each creative's linear block, then
 * tracking events, video clicks and media files. Every step uses let or map on a nullable DTO, so
 * a null at any level cuts off everything below it. For example, a null linear still yields a
 * Creative, with linear set to null. List items keep their order. The click-through URL field is
 * renamed to clickUrl in the domain model. error is copied even when ad is null, so an error
 * response still reaches the caller.
 */
fun DigitalCampVastAdDto.toDigitalCampVastAd() = DigitalCampVastAd(
    ad = this.ad?.let { adDto ->
        DigitalCampVastAd.Ad(
            inLine = adDto.inLine?.let { inLineDto ->
                DigitalCampVastAd.InLine(
                    adSystem = inLineDto.adSystem,
                    adTitle = inLineDto.adTitle,
                    creatives = inLineDto.creatives?.let { creativesDto ->
                        DigitalCampVastAd.Creatives(
                            creativeList = creativesDto.creativeList?.map { creativeDto ->
                                DigitalCampVastAd.Creative(
                                    linear = creativeDto.linear?.let { linearDto ->
                                        DigitalCampVastAd.Linear(
                                            duration = linearDto.duration,
                                            trackingEvents = linearDto.trackingEvents?.let { trackingEventsDto ->
                                                DigitalCampVastAd.TrackingEvents(
                                                    trackingList = trackingEventsDto.trackingList?.map { trackingDto ->
                                                        DigitalCampVastAd.Tracking(
                                                            event = trackingDto.event,
                                                            url = trackingDto.url,
                                                            offset = trackingDto.offset
                                                        )
                                                    }
                                                )
                                            },
                                            videoClicks = linearDto.videoClicks?.let { videoClicksDto ->
                                                DigitalCampVastAd.VideoClicks(
                                                    clickThrough = videoClicksDto.clickThrough?.let { clickThroughDto ->
                                                        DigitalCampVastAd.ClickThrough(
                                                            clickUrl = clickThroughDto.url
                                                        )
                                                    },
                                                )
                                            },
                                            mediaFiles = linearDto.mediaFiles?.let { mediaFilesDto ->
                                                DigitalCampVastAd.MediaFiles(
                                                    mediaFileList = mediaFilesDto.mediaFileList?.map { mediaFileDto ->
                                                        DigitalCampVastAd.MediaFile(
                                                            type = mediaFileDto.type,
                                                            url = mediaFileDto.url
                                                        )
                                                    }
                                                )
                                            }
                                        )
                                    }
                                )
                            }
                        )
                    }
                )
            }
        )
    },
    error = this.error
)
