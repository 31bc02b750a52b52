/*
 * Models one decoded page of contents: a count, nullable next and previous page numbers, and the
 * page's results.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentPlatformConceptList(
    var count: Int,
    @SerialName("next_page") var nextPage: Int?,
    @SerialName("previous_page") var previousPage: Int?,
    var results: ArrayList<ContentPlatformContents>,
)
