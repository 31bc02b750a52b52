package com.tortario.qanda.community.ui

import com.tortario.qanda.domain.community.model.Post

/**
 * The primary constructor is private, so callers can only use the three-argument form.
 */
data class WritePost private constructor(
        val from: String?,
        val post: Post?,
        val isModify: Boolean,
        val sectionType: Int,
        val topicType: String
) {
        // A write request always starts without a source and in modify mode
        constructor(
                post: Post?,
                sectionType: Int,
                topicType: String
        ) : this(null, post, true, sectionType, topicType)
}
