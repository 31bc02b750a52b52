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
) {
    /** The category browser's tabs for a category without topics of its own: its subjects. */
    val defaultTopics: List<TopicSubject>? get() = subjects
    val imageUrl: String? get() = iconImageUrl
    val colorCode: String? get() = backgroundColor
    /** The subject whose topics values holds: this one. */
    val subjectId: String get() = id
    val values: List<TopicSubject> get() = topics.orEmpty()
    /** An interest's label (the feed's interest row): its name. */
    val subject: String get() = name
}
