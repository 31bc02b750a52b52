/*
 * Rebuilds the chat report screen's navigation arguments from a Bundle; a missing chat URL becomes
 * null and a missing question ID becomes 0.
 */
package com.tortario.qanda.chat.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatReportFragmentArgs(
    val chatUrl: String? = null,
    val questionId: Long = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatReportFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = ChatReportFragmentArgs::class.java.classLoader
            return ChatReportFragmentArgs(
                chatUrl = if (bundle.containsKey("chat_url")) bundle.getString("chat_url") else null,
                questionId = if (bundle.containsKey("question_id")) bundle.getLong("question_id") else 0
            )
        }
    }
}
