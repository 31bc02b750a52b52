package com.tortario.qanda.domain.community.model

/**
 * The problem-solution tab: besides its topics it has the subjects a question is filed under.
 */
data class ProblemSolutionTab(
    override val id: Int,
    override val name: String,
    override val tabType: String,
    override val topics: List<TopicSubject>,
    val subjects: List<TopicSubject>
) : CommunityTab()
