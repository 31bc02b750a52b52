/*
 * Converts the advertisement supply response from DTOs into domain models, top-down. A supplier
 * maps each supply, each supply maps its main and waterfall ads, and each ad copies its ids and
 * rebuilds each material block the response contains. The functions are pure extension functions
 * with no shared state; the only ordering is the nesting of the calls. A material DTO that is null
 * stays null in the domain Ad, so an ad carries only the blocks the server sent.
 */
package com.tortario.qanda.data.model.advertisement.mapper

import com.tortario.qanda.data.model.advertisement.AdDto
import com.tortario.qanda.data.model.advertisement.AdSupplyDto
import com.tortario.qanda.data.model.advertisement.SupplyDto
import com.tortario.qanda.domain.advertisement.common.model.Ad
import com.tortario.qanda.domain.advertisement.common.model.AdSpec
import com.tortario.qanda.domain.advertisement.common.model.AdSupplier
import com.tortario.qanda.domain.advertisement.common.model.AdSupply
import com.tortario.qanda.domain.advertisement.common.model.ImageFeedMaterial
import com.tortario.qanda.domain.advertisement.common.model.ImageFixedTermMaterial
import com.tortario.qanda.domain.advertisement.common.model.ImageMaterial
import com.tortario.qanda.domain.advertisement.common.model.LottieMaterial
import com.tortario.qanda.domain.advertisement.common.model.MediationMaterial
import com.tortario.qanda.domain.advertisement.common.model.TextMaterial
import com.tortario.qanda.domain.advertisement.common.model.VideoCtaMaterial

/**
 * Keeps the order and count of the supplies; an empty supply list gives a supplier with no
 * supplies.
 */
fun AdSupplyDto.toAdSupplier() = AdSupplier(
    supplies = supplies.map { it.toAdSupply() }
)

/**
 * The ad list is always mapped, while waterfall ads are mapped only when present, so a missing
 * waterfall stays null rather than becoming an empty list. The screen is lowercased, so "HOME"
 * becomes "home" in the domain model.
 */
fun SupplyDto.toAdSupply() = AdSupply(
    requestUuid = requestUuid,
    ad = ad.map { it.toAd() },
    waterfallAd = waterfallAds?.map { it.toAd() },
    screen = this.screen.lowercase()
)

/**
 * Ids and materialType are copied unchanged. Each material block is built through let only when
 * its DTO is non-null. Which blocks are filled depends on the response alone; materialType is not
 * consulted here. adSpec follows the same null rule.
 */
fun AdDto.toAd() = Ad(
    adGroupId = this.adGroupId,
    adId = this.adId,
    adUuid = this.adUuid,
    materialType = this.materialType,

    imageMaterial = this.imageMaterial?.let { dto ->
        ImageMaterial(
            clickUri = dto.clickUri,
            imageUri = dto.imageUri
        )
    },

    mediationMaterial = this.mediationMaterial?.let { dto ->
        MediationMaterial(
            mediation = dto.mediation,
            token = dto.token,
            preloadTimeout = dto.preloadTimeout
        )
    },

    videoCtaMaterial = this.videoCtaMaterial?.let { dto ->
        VideoCtaMaterial(
            videoUri = dto.videoUri,
            clickUri = dto.clickUri,
            textCtaAreaTitle = dto.textCtaAreaTitle,
            textCtaAreaDescription = dto.textCtaAreaDescription,
            textCtaButton = dto.textCtaButton,
            minimumViewingDuration = dto.minimumViewingDuration,
            colorCtaButtonBackground = dto.colorCtaButtonBackground,
            colorCtaButtonText = dto.colorCtaButtonText,
            portrait = dto.portrait,
            profileImageUri = dto.profileImageUri,
            colorLetterbox = dto.colorLetterbox
        )
    },

    imageFeedMaterial = this.imageFeedMaterial?.let { dto ->
        ImageFeedMaterial(
            imageKey = dto.imageKey,
            imageUri = dto.imageUri,
            clickUri = dto.clickUri,
            profileImageKey = dto.profileImageKey,
            profileImageUri = dto.profileImageUri,
            textCtaButton = dto.textCtaButton,
            colorCtaButtonBackground = dto.colorCtaButtonBackground,
            colorCtaButtonText = dto.colorCtaButtonText,
            textProfileUser = dto.textProfileUser,
            textProfileEvent = dto.textProfileEvent,
            textFeedPost = dto.textFeedPost
        )
    },

    imageFixedTermMaterial = this.imageFixedTermMaterial?.let { dto ->
        ImageFixedTermMaterial(
            imageUri = dto.imageUri,
            startTime = dto.startTime,
            endTime = dto.endTime
        )
    },

    textMaterial = this.textMaterial?.let { dto ->
        TextMaterial(
            content = dto.content,
            clickUri = dto.clickUri,
            contentEmphasize = dto.contentEmphasize
        )
    },

    lottieMaterial = this.lottieMaterial?.let { dto ->
        LottieMaterial(
            lottieKey = dto.lottieKey,
            lottieUri = dto.lottieUri,
            clickUri = dto.clickUri,
            subText = dto.subText,
            subTextEmphasize = dto.subTextEmphasize
        )
    },

    adSpec = this.adSpec?.let { dto ->
        AdSpec(
            concealable = dto.concealable
        )
    }
)
