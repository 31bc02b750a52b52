package com.tortario.qanda.domain.splash.ad.model

import bu.d_2

data class SplashAd(
    val adId: String,
    val adGroupId: String,
    val requestUuid: String,
    val adUuid: String,
    val adType: String,
    val imageUri: String,
    val startDate: d_2,
    val endDate: d_2
)
