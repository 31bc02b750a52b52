package com.tortario.qanda.domain.community.repository

import com.tortario.qanda.domain.community.model.CommunityTab

interface CommunitySubjectTopicRepository {
    /**
     * subjectId may be null, and the call returns nothing to its caller.
     */
    suspend fun getSubjectTopics(subjectId: String?)
    suspend fun getSubjects(): List<CommunityTab>
}
