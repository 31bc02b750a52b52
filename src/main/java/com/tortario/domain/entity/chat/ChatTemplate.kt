/*
 * Models message templates that Gson reads from JSON for the chat screen. Each subclass passes a
 * string from the Type enum to the base constructor, which keeps it in a private field serialized
 * as "type". Buttons templates and carousel columns compute a caption from their extras object on
 * every read, so the caption is never stored or compared. Every template and column overrides
 * toString to print a short name followed by its fields.
 */
package com.tortario.domain.entity.chat

import com.google.gson.annotations.SerializedName
import com.google.gson.k_2

/**
 * Each subclass fixes the tag in its constructor call; for example, ButtonsTemplate passes
 * "buttons". Because the tag is private, code that reads templates tells their kinds apart by
 * subclass.
 */
sealed class ChatTemplate(@SerializedName("type") private val type: String) {
    /**
     * Data-class equality covers all four constructor properties, including the private extras.
     * The computed caption has no backing field and is left out of equals.
     */
    data class ButtonsTemplate(
        @SerializedName("text")
        val text: String = "",
        @SerializedName("thumbnail_image_url")
        val thumbnailImageUrl: String? = null,
        @SerializedName("actions")
        val actions: List<ChatAction> = emptyList(),
        @SerializedName("extras")
        private val extras: k_2? = null
    ) : ChatTemplate(Type.BUTTONS.value) {
        // "caption" entry of the extras, or empty when missing
        val caption: String
            get() = extras?.z("caption")?.k() ?: ""

        override fun toString(): String {
            return "Buttons(text=$text, thumbnailImageUrl=$thumbnailImageUrl, actions=$actions, extras=$extras)"
        }
    }

    /**
     * The columns list defaults to empty, so a carousel built with no arguments has no columns.
     */
    data class CarouselTemplate(
        @SerializedName("columns")
        val columns: List<CarouselColumn> = emptyList()
    ) : ChatTemplate(Type.CAROUSEL.value) {

        override fun toString(): String {
            return "Carousel(columns=$columns)"
        }

        /**
         * Reads camelCase "thumbnailImageUrl", as a non-null String defaulting to empty.
         * ButtonsTemplate instead reads "thumbnail_image_url" as a nullable String.
         */
        data class CarouselColumn(
            @SerializedName("text")
            val text: String = "",
            @SerializedName("thumbnailImageUrl")
            val thumbnailImageUrl: String = "",
            @SerializedName("actions")
            val actions: List<ChatAction> = emptyList(),
            @SerializedName("extras")
            private val extras: k_2? = null
        ) {
            // "caption" entry of the extras, or empty when missing
            val caption: String
                get() = extras?.z("caption")?.k() ?: ""

            override fun toString(): String {
                return "Column(text=$text, thumbnailImageUrl=$thumbnailImageUrl, actions=$actions, extras=$extras)"
            }
        }
    }

    /**
     * The solve info carries raw HTML in `htmlText` and a state code read from "state_code", both
     * empty when the constructor defaults are used.
     */
    data class TeacherSolveInfoTemplate(
        @SerializedName("actions")
        val actions: List<ChatAction> = emptyList(),
        @SerializedName("image_url")
        val imageUrl: String = "",
        @SerializedName("html_text")
        val htmlText: String = "",
        @SerializedName("state_code")
        val stateCode: String = ""
    ) : ChatTemplate(Type.TEACHER_SOLVE_INFO.value) {
        override fun toString(): String {
            return "TeacherSolveInfo(actions=$actions, imageUrl=$imageUrl, htmlText=$htmlText, stateCode=$stateCode)"
        }
    }

    data class TeacherInfoCarouselTemplate(
        @SerializedName("columns")
        val columns: List<TeacherInfoColumn> = emptyList()
    ) : ChatTemplate(Type.TEACHER_INFO_CAROUSEL.value) {

        override fun toString(): String {
            return "TeacherInfoCarousel(columns=$columns)"
        }

        /**
         * `teacher` and `onClickAction` default to null, so callers must handle columns that have
         * no teacher or no click action.
         */
        data class TeacherInfoColumn(
            @SerializedName("html_text")
            val htmlText: String = "",
            @SerializedName("image_url")
            private val imageUrl: String ="",
            @SerializedName("teacher")
            val teacher: MessageSource.User? = null,
            @SerializedName("on_click_action")
            val onClickAction: ChatAction? = null
        ) {
            override fun toString(): String {
                return "Column(htmlText=$htmlText, imageUrl=$imageUrl, teacher=$teacher, onClickAction=$onClickAction)"
            }
        }
    }

    data class HeaderTemplate(
        @SerializedName("text")
        val text: String = ""
    ) : ChatTemplate(Type.HEADER.value) {
        override fun toString(): String {
            return "Header(text=$text)"
        }
    }

    /**
     * `height` is private with a default of 0, and the `toString` override prints it.
     */
    data class FacebookNativeAdTemplate(
        @SerializedName("height")
        private val height: Int = 0
    ) : ChatTemplate(Type.HEADER.value) {
        override fun toString(): String {
            return "FacebookNativeAd(height=$height)"
        }
    }


    /**
     * Each value is the string a subclass passes to the base constructor as its type tag.
     */
    enum class Type(val value: String) {
        BUTTONS("buttons"),
        CAROUSEL("carousel"),
        TEACHER_SOLVE_INFO("teacher_solve_info"),
        TEACHER_INFO_CAROUSEL("teacher_info_carousel"),
        HEADER("header"),
        FACEBOOK_NATIVE_AD("facebook_native_ad")
    }
}
