/*
 * Data for one home popup notice, built from an ad and carrying its identifiers.
 */
package com.tortario.qanda.domain.notice.model

data class HomeNotice(
    val adGroupId: String,
    val imageUrl: String?,
    val link: String?,
    val adId: String,
    val requestUuid: String,
    val adUuid: String,
    val type: String,
    val hiddenAvailable: Boolean
)
