/*
 * Pairs ads with a request UUID and screen name, and waterfallAd may be null.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class AdSupply(
    val ad: List<Ad>,
    val requestUuid: String,
    val screen: String,
    val waterfallAd: List<Ad>?
)
