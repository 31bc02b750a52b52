package com.tortario.qanda.domain.community.model

/**
 * What a new or edited post sends: its text, where it is filed, where it came from (an edit
 * carries no source) and its uploaded images.
 */
data class PostParams(
    val title: String,
    val content: String,
    val topicId: String,
    val subjectId: String?,
    val sourceType: String?,
    val sourceId: String?,
    val images: List<Image>?
)
