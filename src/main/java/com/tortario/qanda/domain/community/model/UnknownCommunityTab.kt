/*
 * Data class that carries a CommunityTab's id, name, tab type and mutable topic list.
 */
package com.tortario.qanda.domain.community.model

data class UnknownCommunityTab(
    override val id: Int,
    override val name: String,
    override val tabType: String,
    override val topics: ArrayList<TopicSubject>
) : CommunityTab()
