/*
 * Models the structured layouts a chat message can carry, from button cards and image carousels to
 * teacher cards, headers and an ad slot. Every property has a default, so any variant can be built
 * with no arguments. Loosely typed data rides in optional JSON extras and is read on demand.
 */
package com.tortario.qanda.domain.chat.model

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Being sealed, a `when` over a template can cover every variant without an else branch.
 */
sealed class ChatTemplate {
    companion object

    data class Buttons(
        val text: String = "",
        val thumbnailImageUrl: String? = null,
        val actions: List<ChatAction> = listOf(),
        val extras: JsonObject? = null,
    ) : ChatTemplate()


    data class Carousel(
        val columns: List<Column> = listOf(),
    ) : ChatTemplate() {
        /**
         * Unlike Buttons, the thumbnail URL here is non-null and falls back to an empty string.
         */
        data class Column(
            val text: String = "",
            val thumbnailImageUrl: String = "",
            val actions: List<ChatAction> = listOf(),
            val extras: JsonObject? = null,
        ) {
            // Caption text from the "caption" entry of the extras, or empty when absent
            val caption: String
                get() = extras?.get("caption")?.jsonPrimitive?.contentOrNull ?: ""
        }
    }

    data class TeacherSolveInfo(
        val actions: List<ChatAction> = listOf(),
        val imageUrl: String = "",
        val htmlText: String = "",
        val stateCode: String = "",
        val teacher: Teacher = Teacher(),
    ) : ChatTemplate() {
        /**
         * Defaults give an id of 0 and empty strings when no teacher data is supplied.
         */
        data class Teacher(
            val id: Long = 0,
            val nickname: String = "",
            val profileImageUrl: String = "",
            val university: String = "",
            val answerCount: Int = 0,
        )

        companion object
    }

    data class TeacherInfoCarousel(
        val columns: List<Column> = listOf(),
    ) : ChatTemplate() {
        /**
         * A null teacher or click action means the column has none; callers must check before use.
         */
        data class Column(
            val htmlText: String = "",
            val imageUrl: String = "",
            val teacher: MessageSource.User? = null,
            val onClickAction: ChatAction? = null,
        )
    }

    data class Header(
        val text: String = "",
    ) : ChatTemplate()

    data class FacebookNativeAd(
        val height: Int = 0,
    ) : ChatTemplate()
}
