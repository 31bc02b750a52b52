/*
 * Concrete CommunityTab whose four abstract properties are all set through the constructor.
 */
package com.tortario.qanda.domain.community.model

data class MyGroupTab(
    override val id: Int,
    override val name: String,
    override val tabType: String,
    override val topics: List<TopicSubject>
) : CommunityTab()
