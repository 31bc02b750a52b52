/*
 * Immutable record of an article's id, title, url, type name and thumbnail.
 */
package com.tortario.domain.entity.chatSearch

data class Article(
    val id: Int,
    val title: String,
    val url: String,
    val typeName: String,
    val articleThumbnail: ArticleThumbnail
)
