/*
 * Describes who sent a message: type says whether user or bot details apply, and both are
 * nullable.
 */
package com.tortario.qanda.domain.chat.model

data class MessageSource(
    val type: Type,
    val user: User?,
    val bot: Bot?,
) {
    enum class Type {
        USER,

        BOT,
    }

    data class User(
        val id: Int,
        val isStaff: Boolean,
        val nickname: String,
        val profileImageUrl: String,
        val answerCount: Int,
        val role: String,
    ) {
        /**
         * Alias that returns the same value as id.
         */
        val userId: Int get() = id
    }

    data class Bot(
        val key: String,
        val nickname: String,
        val profileImageUrl: String,
    )
}
