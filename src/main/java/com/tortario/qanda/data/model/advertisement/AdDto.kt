package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

/**
 * Response DTO class for getting ad information
 */
@Serializable
data class AdDto(
    val adGroupId: Int,
    val adId: Int,
    val adUuid: String,
    val materialType: String,
    val imageMaterial: ImageMaterialDto?,
    val mediationMaterial: MediationMaterialDto?,
    val videoCtaMaterial: VideoCtaMaterialDto?,
    val imageFeedMaterial: ImageFeedMaterialDto?,
    val imageFixedTermMaterial: ImageFixedTermMaterialDto?,
    val textMaterial: TextMaterialDto?,
    val lottieMaterial: LottieMaterialDto?,
    val adSpec: AdSpecDto?
)
