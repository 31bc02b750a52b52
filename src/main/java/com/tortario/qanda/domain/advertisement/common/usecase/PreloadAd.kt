package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.ScreenName

data class PreloadAd(
    val screenName: ScreenName,
    val isPreload: Boolean
)
