/*
 * Groups several preload ad entries under one shared origin.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.From

data class AdsQuery(
    val preloadAd: List<PreloadAd>,
    val from: From
)
