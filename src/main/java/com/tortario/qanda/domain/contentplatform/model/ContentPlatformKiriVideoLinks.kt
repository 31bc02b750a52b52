/*
 * Serializable video link entry with a required type string, plus title, time and video content
 * that may each be null.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentPlatformKiriVideoLinks(
    var type: String,
    var title: String?,
    var time: String?,
    var video: ContentPlatformKiriVideoContent?
)
