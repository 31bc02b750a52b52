package com.tortario.qanda.chat.ui

/**
 * The chat screens' deep link templates. The chat room opens from a link carrying the room type and
 * the question id ("id" extra); the qanda:// form opens it above the main screen.
 */
object Deeplink {
    const val CHAT = "qandadir://chat/{chatType}/{id}"
    const val CHAT_ABOVE_MAIN = "qanda://chat/{chatType}/{id}"
}
