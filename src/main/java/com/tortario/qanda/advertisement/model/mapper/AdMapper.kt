/*
 * Converts a domain Ad into the parcel model that AdParcel and its material parcels make up.
 * Top-level ids and material type are copied directly. Each of the four optional materials becomes
 * its parcel type only when present, and stays null otherwise. The mapping is a plain
 * field-by-field copy with no validation or defaults.
 */
package com.tortario.qanda.advertisement.model.mapper

import com.tortario.qanda.advertisement.model.AdParcel
import com.tortario.qanda.advertisement.model.ImageFeedMaterialParcel
import com.tortario.qanda.advertisement.model.ImageMaterialParcel
import com.tortario.qanda.advertisement.model.MediationMaterialParcel
import com.tortario.qanda.advertisement.model.VideoCtaMaterialParcel
import com.tortario.qanda.domain.advertisement.common.model.Ad

/**
 * Builds a fresh AdParcel from this Ad. Several material fields may be non-null at once, because
 * each is converted independently of the others and of materialType.
 */
fun Ad.toAdParcel(): AdParcel {
    return AdParcel(
        adGroupId = adGroupId,
        adId = adId,
        adUuid = adUuid,
        materialType = materialType,
        imageMaterial = imageMaterial?.let {
            // impressionLogUrl is never taken from the Ad; it is always null in the parcel.
            ImageMaterialParcel(
                clickUri = it.clickUri,
                imageUri = it.imageUri,
                impressionLogUrl = null,
            )
        },
        mediationMaterial = mediationMaterial?.let {
            // Copies the mediation name, token and preload timeout unchanged, so the parcel's
            // timeout is in whatever unit the Ad uses.
            MediationMaterialParcel(
                mediation = it.mediation,
                token = it.token,
                preloadTimeout = it.preloadTimeout
            )
        },
        videoCtaMaterial = videoCtaMaterial?.let {
            // Every video CTA field, including colors, portrait flag and minimum viewing duration,
            // is passed through as is, with no parsing or range checks.
            VideoCtaMaterialParcel(
                videoUri = it.videoUri,
                clickUri = it.clickUri,
                textCtaAreaTitle = it.textCtaAreaTitle,
                textCtaAreaDescription = it.textCtaAreaDescription,
                textCtaButton = it.textCtaButton,
                minimumViewingDuration = it.minimumViewingDuration,
                colorCtaButtonBackground = it.colorCtaButtonBackground,
                colorCtaButtonText = it.colorCtaButtonText,
                portrait = it.portrait,
                profileImageUri = it.profileImageUri,
                colorLetterbox = it.colorLetterbox
            )
        },
        imageFeedMaterial = imageFeedMaterial?.let {
            // Keeps both the image keys and the image URIs, so neither is derived from the other
            // during the copy.
            ImageFeedMaterialParcel(
                imageKey = it.imageKey,
                imageUri = it.imageUri,
                clickUri = it.clickUri,
                profileImageKey = it.profileImageKey,
                profileImageUri = it.profileImageUri,
                textCtaButton = it.textCtaButton,
                colorCtaButtonBackground = it.colorCtaButtonBackground,
                colorCtaButtonText = it.colorCtaButtonText,
                textProfileUser = it.textProfileUser,
                textProfileEvent = it.textProfileEvent,
                textFeedPost = it.textFeedPost
            )
        },
    )
}
