package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.AdInfo
import com.tortario.qanda.domain.advertisement.common.model.ImageFixedTermMaterial

data class SplashAdSupply(
    val requestUuid: String,
    val adInfo: AdInfo,
    val imageFixedTermMaterial: ImageFixedTermMaterial
)
