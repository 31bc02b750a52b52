/*
 * Holds one page of comments with a total count and neighbouring page numbers.
 */
package com.tortario.qanda.domain.contentplatform.model

import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The page numbers may be null, but the results key must be present.
 */
@Serializable
data class ContentPlatformCommentList(
    var count: Int,
    @SerialName("next_page")
    var nextPage: Int?,
    @SerialName("previous_page")
    var previousPage: Int?,
    var results: ArrayList<ContentPlatformComment>
)
