/*
 * Groups a channel's popular contents into separate, nullable video and book lists.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentPlatformChannelPopularContents(
    var videos: ArrayList<ContentPlatformContents>?,
    var books: ArrayList<ContentPlatformContents>?,
)
