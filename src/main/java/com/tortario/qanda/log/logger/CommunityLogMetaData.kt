/*
 * Carries a tab's id and optional index, with suppliers that yield the topic, subject and grade
 * whenever get is called.
 */
package com.tortario.qanda.log.logger

import java.util.function.Supplier

data class CommunityLogMetaData(
    val tabId: String,
    val topicId: Supplier<String>,
    val subjectId: Supplier<String>,
    val grade: Supplier<String>,
    val tabIndex: Int?,
)
