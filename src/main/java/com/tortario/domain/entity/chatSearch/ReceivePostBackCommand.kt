/*
 * Models a postback command as a mutable name plus JSON params. The first two methods match name
 * against fixed strings, and getBackPressedHandler reads the value key, giving null when that key
 * is absent.
 */
package com.tortario.domain.entity.chatSearch

import com.google.gson.JsonObject

data class ReceivePostBackCommand(var name: String?,
                                  var params: JsonObject)
    : NewChatBase() {

    fun startQuestionConfiguration(): Boolean = name == "start_question_configuration"
    fun isBackPressedHandler(): Boolean = name == "change_back_button_handler"
    fun getBackPressedHandler(): String? = params?.let {
        if (it.has("value")) it["value"].asString
        else null
    }
}
