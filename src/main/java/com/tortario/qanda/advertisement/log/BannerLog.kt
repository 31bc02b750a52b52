/*
 * Immutable record of one banner ad event: names, ad identifiers and request id, with only
 * entryPoint optional.
 */
package com.tortario.qanda.advertisement.log

import com.tortario.qanda.log.screen.ScreenName

data class BannerLog(
    val eventName: String,
    val screenName: ScreenName,
    val screenComponentName: String,
    val adType: String,
    val adGroupId: String,
    val adId: String,
    val adUuid: String,
    val requestUuid: String,
    val entryPoint: String?
)
