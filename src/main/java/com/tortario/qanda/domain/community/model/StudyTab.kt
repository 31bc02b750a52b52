/*
 * The study tab of the community, which has topics but no subjects.
 */
package com.tortario.qanda.domain.community.model

data class StudyTab(
    override val id: Int,
    override val name: String,
    override val tabType: String,
    override val topics: List<TopicSubject>
) : CommunityTab()
