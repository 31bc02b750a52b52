/*
 * Plain holder, not Parcelable, for a list of AdType values.
 */
package com.tortario.qanda.community.model

data class CommunityAd(
    val ads: List<AdType>
)
