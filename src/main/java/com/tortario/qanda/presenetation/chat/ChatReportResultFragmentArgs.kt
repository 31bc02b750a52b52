package com.tortario.qanda.presenetation.chat

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of nav_chat_report's result page: a reason given here is shown as it is (with reportedAt, epoch
 * milliseconds); without one the report of questionId is loaded.
 */
data class ChatReportResultFragmentArgs(
    val questionId: Long,
    val reason: String? = null,
    val reportedAt: Long = 0L
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChatReportResultFragmentArgs {
            bundle.classLoader = ChatReportResultFragmentArgs::class.java.classLoader
            return ChatReportResultFragmentArgs(
                questionId = bundle.getLong("question_id"),
                reason = bundle.getString("reason"),
                reportedAt = bundle.getLong("reported_at")
            )
        }
    }
}
