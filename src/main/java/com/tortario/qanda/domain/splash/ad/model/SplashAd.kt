/*
 * Holds one splash ad's identifiers, type, image URI and its start and end instants.
 */
package com.tortario.qanda.domain.splash.ad.model

import kotlinx.datetime.Instant

data class SplashAd(
    val adId: String,
    val adGroupId: String,
    val requestUuid: String,
    val adUuid: String,
    val adType: String,
    val imageUri: String,
    val startDate: Instant,
    val endDate: Instant
)
