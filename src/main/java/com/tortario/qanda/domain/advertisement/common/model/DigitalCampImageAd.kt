package com.tortario.qanda.domain.advertisement.common.model

/**
 * A DigitalCamp image ad answer: whether ads exist, and the campaigns to show with their landing
 * and impression URLs.
 */
data class DigitalCampImageAd(
    val type: String,
    val exist: String,
    val ads: List<Ad>?
) {
    data class Ad(
        val campaignId: String,
        val campaignType: String,
        val width: Int,
        val height: Int,
        val backgroundColor: String,
        val logoImageUrl: String,
        val logoLandingUrl: String,
        val imageUrl: String,
        val landingUrl: String,
        val impressionUrl: String
    )
}
