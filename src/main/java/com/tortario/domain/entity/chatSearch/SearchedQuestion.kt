/*
 * Pairs an image URL with the chat action tied to it.
 */
package com.tortario.domain.entity.chatSearch

data class SearchedQuestion(
    val imageUrl: String,
    val action: ChatActionBase
)
