/*
 * One notice, holding its title, content text, a post id and an icon string.
 */
package com.tortario.qanda.domain.community.model

data class Notice(
    val title: String,
    val content: String,
    val postId: String,
    val icon: String
)
