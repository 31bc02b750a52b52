/*
 * Wraps one chat Message and picks its RecyclerView view type from the message subtype and, for
 * templates, the template subtype. Text and image messages from a USER source whose userId appears
 * in mentionMyPk get separate _USER types. Message types and templates that are not matched get
 * TYPE_UNKNOWN. The other mutable fields are not set by the constructor and keep their defaults
 * until assigned.
 */
package com.tortario.qanda.chat.ui

import com.tortario.qanda.domain.chat.model.ChatResponse
import com.tortario.qanda.domain.chat.model.ChatResponse.Messages.Message
import com.tortario.qanda.domain.chat.model.ChatTemplate
import com.tortario.qanda.domain.chat.model.MessageEmpty
import com.tortario.qanda.domain.chat.model.MessageSource

class ChatViewItemModel(val message: Message, mentionMyPk: List<Int>?) {

    /**
     * An empty mention list means this instance can never get a _USER view type.
     */
    constructor() : this(MessageEmpty, listOf())

    var viewType: Int = TYPE_UNKNOWN
    var text = ""
    var label: String? = null
    var source: MessageSource? = null
    var position: Int = 0
    /**
     * The init block uses a local value with the same name and never assigns this field.
     */
    var highlighted: Boolean = false
    /**
     * A rating row (the short answer) carries its star score here, the review in text.
     */
    var displayType: Int = 0

    init {
        viewType = when (message) {
            is Message.Text -> {
                if (message.source?.type == MessageSource.Type.USER) {
                    // Example: mentionMyPk [7] and userId 7 give TYPE_TEXT_USER (31). A null
                    // mentionMyPk makes the comparison false and gives TYPE_TEXT (1).
                    val highlighted = mentionMyPk?.contains(message.source?.user?.userId) == true
                    if (highlighted) TYPE_TEXT_USER else TYPE_TEXT
                } else {
                    TYPE_TEXT
                }
            }
            is ChatResponse.Messages.Message.TextNotice -> {
                TYPE_TEXT_NOTICE
            }
            is Message.Image -> {
                // Same mention check as for text, choosing between TYPE_IMAGE_USER and TYPE_IMAGE.
                if (message.source?.type == MessageSource.Type.USER) {
                    val highlighted = mentionMyPk?.contains(message.source?.user?.userId) == true
                    if (highlighted) TYPE_IMAGE_USER else TYPE_IMAGE
                } else {
                    TYPE_IMAGE
                }
            }
            is Message.Lottie -> {
                TYPE_LOTTIE
            }
            is Message.Template -> {
                // Template subtypes not listed here fall through to TYPE_UNKNOWN, just like
                // non-template messages.
                when (message.template) {
                    is ChatTemplate.Buttons -> {
                        TYPE_TEMPLATE_BUTTONS
                    }
                    is ChatTemplate.Carousel -> {
                        TYPE_TEMPLATE_CAROUSEL
                    }
                    is ChatTemplate.TeacherSolveInfo -> {
                        TYPE_TEMPLATE_TEACHER_SOLVE_INFO_CAROUSEL
                    }
                    is ChatTemplate.TeacherInfoCarousel -> {
                        TYPE_TEMPLATE_TEACHER_INFO_CAROUSEL

                    }
                    is ChatTemplate.Header -> {
                        TYPE_TEMPLATE_HEADER
                    }
                    is ChatTemplate.FacebookNativeAd -> {
                        TYPE_FACEBOOK_NATIVE_AD
                    }
                    else -> TYPE_UNKNOWN
                }
            }
            else -> TYPE_UNKNOWN
        }
    }

    /**
     * Each value is distinct, so a single when over viewType can select the matching view holder.
     */
    companion object {
        const val TYPE_UNKNOWN = 200
        const val TYPE_TEXT = 1
        const val TYPE_IMAGE = 2
        const val TYPE_LOTTIE = 3
        const val TYPE_TEMPLATE_HEADER = 4

        const val TYPE_TEMPLATE_BUTTONS = 10
        const val TYPE_TEMPLATE_CAROUSEL = 11

        const val TYPE_TEMPLATE_TEACHER_SOLVE_INFO_CAROUSEL = 13

        const val TYPE_TEMPLATE_TEACHER_INFO_CAROUSEL = 14

        const val TYPE_FACEBOOK_NATIVE_AD = 300
        const val TYPE_TEXT_NOTICE = 401

        /**
         * These are used only for USER-sourced text and image messages whose userId is in
         * mentionMyPk.
         */
        const val TYPE_TEXT_USER = 31
        const val TYPE_IMAGE_USER = 32
    }
}
