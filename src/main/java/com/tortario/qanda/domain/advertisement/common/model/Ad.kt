/*
 * Models a single ad: group, ad and UUID identifiers, a materialType string, and one nullable
 * field per kind of material, plus an optional AdSpec.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class Ad(
    val adGroupId: Int,
    val adId: Int,
    val adUuid: String,
    val materialType: String,
    val imageMaterial: ImageMaterial?,
    val mediationMaterial: MediationMaterial?,
    val videoCtaMaterial: VideoCtaMaterial?,
    val imageFeedMaterial: ImageFeedMaterial?,
    val imageFixedTermMaterial: ImageFixedTermMaterial?,
    val textMaterial: TextMaterial?,
    val lottieMaterial: LottieMaterial?,
    val adSpec: AdSpec?,
)
