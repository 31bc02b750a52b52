/*
 * Concept with an id, a name and a nullable list of articles, so null and an empty list are
 * distinct states.
 */
package com.tortario.domain.entity.chatSearch

data class Concept(
    val id: Int,
    val name: String,
    val articles: List<Article>?
)
