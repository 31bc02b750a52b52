package com.tortario.qanda.domain.community.model

/**
 * Self-nesting type: subjects and topics hold further TopicSubject nodes, and either list may be
 * null.
 */
data class TopicSubject(
    val id: String,
    val name: String,
    val description: String?,
    val subjects: List<TopicSubject>?,
    val topics: List<TopicSubject>?,
    val contentCount: Int?,
    val interestType: String,
    val iconImageUrl: String?,
    val backgroundColor: String?,
    val topicType: String?,
    val hidden: Boolean,
    val hiddenReason: String?
)
