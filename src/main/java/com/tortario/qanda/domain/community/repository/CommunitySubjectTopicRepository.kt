/*
 * Fetches subjects, either as tabs or as TopicSubject lists, and also fetches topic lists.
 */
package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.domain.community.model.TopicSubject

interface CommunitySubjectTopicRepository {
    /**
     * Unlike the other methods, getSubjectTopics returns Unit, and subjectId may be null.
     */
    suspend fun getSubjectTopics(subjectId: String?)
    suspend fun getSubjects(): List<CommunityTab>
    suspend fun getSubjectList(): List<TopicSubject>
    suspend fun getTopicList(): List<TopicSubject>
}
