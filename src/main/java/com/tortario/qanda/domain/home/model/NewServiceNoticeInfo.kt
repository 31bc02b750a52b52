/*
 * Holds a notice's revision number, stream URL, button title and deeplink URL.
 */
package com.tortario.qanda.domain.home.model

data class NewServiceNoticeInfo(
    val revision: Long,
    val streamUrl: String,
    val buttonTitle: String,
    val deeplinkUrl: String
)
