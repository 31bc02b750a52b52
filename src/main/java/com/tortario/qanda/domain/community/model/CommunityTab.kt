/*
 * Sealed tab base, so subclasses such as MyGroupTab must share its package and module.
 */
package com.tortario.qanda.domain.community.model

sealed class CommunityTab {
    abstract val id: Int
    abstract val name: String
    abstract val tabType: String
    abstract val topics: List<TopicSubject>
}
