/*
 * Holds the settings for one crop session: the images to crop, optional preloaded ads and texts,
 * and flags for the crop count, auto-crop and a banner ad.
 */
package com.tortario.qanda.domain.autocrop.model

import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd

data class CropInputModel(
    val images: List<SelectedImage>,
    val preloadAd: List<PreloadAd>? = null,
    val guideText: String? = null,
    val finishText: String? = null,
    val showCropCount: Boolean = false,
    val autoCropEnable: Boolean = false,
    val showBannerAd: Boolean = false
)
