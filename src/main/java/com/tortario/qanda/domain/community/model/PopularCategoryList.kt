/*
 * Wraps a list of TopicSubject categories so it can serve as one Content item.
 */
package com.tortario.qanda.domain.community.model

data class PopularCategoryList(
    val categories: List<TopicSubject>
) : Content
