/*
 * Material of an image feed ad: the main image and its click target, a profile image with user and
 * event texts, the post text, and a CTA button's text and colours. Each image comes with a key and
 * a URI.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class ImageFeedMaterial(
    val imageKey: String,
    val imageUri: String,
    val clickUri: String,
    val profileImageKey: String,
    val profileImageUri: String,
    val textCtaButton: String,
    val colorCtaButtonBackground: String,
    val colorCtaButtonText: String,
    val textProfileUser: String,
    val textProfileEvent: String,
    val textFeedPost: String
)
