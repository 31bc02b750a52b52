/*
 * Holds only an ad's identifiers and material type, as built by Ad.toAdInfo.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class AdInfo(
    val adGroupId: Int,
    val adId: Int,
    val adUuid: String,
    val materialType: String
)
