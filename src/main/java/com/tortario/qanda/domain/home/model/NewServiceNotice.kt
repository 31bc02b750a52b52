/*
 * Bundles stream and deeplink URLs, a button title, ad info and a request UUID for one notice.
 */
package com.tortario.qanda.domain.home.model

import com.tortario.qanda.domain.advertisement.common.model.AdInfo

data class NewServiceNotice(
    val streamUrl: String,
    val buttonTitle: String,
    val deeplinkUrl: String,
    val adInfo: AdInfo,
    val requestUuid: String
)
