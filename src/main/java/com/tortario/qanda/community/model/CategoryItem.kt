package com.tortario.qanda.community.model

import com.tortario.qanda.domain.community.model.TopicSubject

/**
 * Pairs an optional topic subject with an optional header title; either may be null.
 */
data class CategoryItem(
    val topicSubject: TopicSubject?,
    val headerTitle: String?
)
