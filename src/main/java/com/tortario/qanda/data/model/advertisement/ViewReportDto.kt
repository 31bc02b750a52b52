/*
 * Serializable report of an ad view, identifying the ad group, ad, request and screen, plus a
 * state string.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class ViewReportDto(
    val adGroupId : String,
    val adId : String,
    val adUuid : String,
    val requestUuid : String,
    val screen: String,
    val state : String
)
