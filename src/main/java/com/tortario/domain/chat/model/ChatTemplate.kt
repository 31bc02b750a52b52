/*
 * Models the template payloads a chat message can carry as a sealed hierarchy that Gson fills from
 * JSON keys. Each subclass passes one Type string to the base constructor. The base keeps it in a
 * private field serialized under "type", so only the subclass sets that tag. Buttons and Carousel
 * columns read their caption from a free-form extras object instead of a fixed field.
 */
package com.tortario.domain.chat.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

sealed class ChatTemplate(
    @SerializedName("type") private val type: String
) {
    /**
     * Holds the strings used for the "type" field; subclasses pass the string value to the base
     * constructor, not the enum constant.
     */
    enum class Type(val value: String) {
        BUTTONS("buttons"),
        CAROUSEL("carousel"),
        TEACHER_SOLVE_INFO("teacher_solve_info"),
        TEACHER_INFO_CAROUSEL("teacher_info_carousel"),
        HEADER("header"),
        FACEBOOK_NATIVE_AD("facebook_native_ad")
    }

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson keeps
     * these defaults for keys missing from the JSON.
     */
    data class Buttons(
        @SerializedName("text") val text: String = "",
        @SerializedName("thumbnail_image_url") val thumbnailImageUrl: String? = null,
        @SerializedName("actions") val actions: List<ChatAction> = emptyList(),
        @SerializedName("extras") private val extras: JsonObject? = null
    ) : ChatTemplate(Type.BUTTONS.value) {
        /**
         * Computed on each access, not stored; returns "" when extras is null or lacks a "caption"
         * key.
         */
        val caption: String
            get() = extras?.get("caption")?.asString ?: ""
    }

    data class Carousel(
        @SerializedName("columns") val columns: List<Column> = emptyList()
    ) : ChatTemplate(Type.CAROUSEL.value) {

        /**
         * Unlike in Buttons, the image key here is camelCase, and the URL is non-null with an
         * empty default.
         */
        data class Column(
            @SerializedName("text") val text: String = "",
            @SerializedName("thumbnailImageUrl") val thumbnailImageUrl: String = "",
            @SerializedName("actions") val actions: List<ChatAction> = emptyList(),
            @SerializedName("extras") private val extras: JsonObject? = null
        ) {
            val caption: String
                get() = extras?.get("caption")?.asString ?: ""
        }
    }

    data class TeacherInfoCarousel(
        @SerializedName("columns") val columns: List<Column> = emptyList()
    ) : ChatTemplate(Type.TEACHER_INFO_CAROUSEL.value) {

        /**
         * teacher and onClickAction can be null, so a column may have no teacher or no click
         * target.
         */
        data class Column(
            @SerializedName("html_text") val htmlText: String = "",
            @SerializedName("image_url") private val imageUrl: String = "",
            @SerializedName("teacher") val teacher: User? = null,
            @SerializedName("on_click_action") val onClickAction: ChatAction? = null
        )
    }

    data class TeacherSolveInfo(
        @SerializedName("actions")
        val actions: List<ChatAction> = emptyList(),
        @SerializedName("image_url")
        val imageUrl: String = "",
        @SerializedName("html_text")
        private val htmlText: String = "",
        @SerializedName("state_code")
        val stateCode: String = "",
        @SerializedName("teacher")
        val teacher: Teacher = Teacher()
    ) : ChatTemplate(Type.TEACHER_SOLVE_INFO.value) {
        companion object TeacherSolveInfoMarker

        /**
         * Missing teacher data gives id 0, answerCount 0 and empty strings, because
         * TeacherSolveInfo defaults teacher to Teacher().
         */
        data class Teacher(
            @SerializedName("id")
            val id: Long = 0,
            @SerializedName("nickname")
            val nickname: String = "",
            @SerializedName("profile_image_url")
            private val profileImageUrl: String = "",
            @SerializedName("university_description")
            val university: String = "",
            @SerializedName("answer_count")
            val answerCount: Int = 0,
        )
    }

    data class Header(
        @SerializedName("text") val text: String = ""
    ) : ChatTemplate(Type.HEADER.value)

    data class FacebookNativeAd(
        @SerializedName("height") private val height: Int = 0
    ) : ChatTemplate(Type.HEADER.value)
}
