/*
 * Base for chat templates with a mutable nullable type and a view type defaulting to 0, which no
 * MessageViewType entry uses.
 */
package com.tortario.domain.entity.chatSearch

open class ChatTemplateBase {
    var type : String? = null
    open fun getMessageViewType() : Int = 0
}
